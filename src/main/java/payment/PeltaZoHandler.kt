package payment

import app.bottomsheet.ConfirmClickListener
import app.peltazo.PeltaZoParameters
import app.peltazo.SavePeltaZoNumberRequest
import com.google.gson.Gson
import org.drarolin.nca.payment.DrarolinPaymentActivity

class PeltaZoHandler (val activity:DrarolinPaymentActivity): ConfirmClickListener {

    override fun onConfirmClick() {

        // Requires peltaZoResponse to hold data with a billReference; if either is null, this
        // throws.
        val d = activity.peltaZoResponse.data!!
        val billNumber = d.billReference?.toString()!!
        val request = SavePeltaZoNumberRequest()
        // controller and action name the remote operation; the parameters carry the job id and
        // bill number.
        request.controller = "jobgroup"
        request.action = "saveKioskReference"
        val parameters = PeltaZoParameters(activity.jobId,billNumber)
        request.parameters = parameters

        val pm = activity.paymentDetailsVM

        val json = Gson().toJson(request)
        // Sends the request; the subscription is kept by the view model
        pm.addDisposable(
            pm.repository.saveKioskReference(json)
                .j(tn.a_2.b())
                .e(wm.a_2.a())
                .g({ pm.imageEvents.value = it }, cn.a_2.e, cn.a_2.c, gn.e_2.INSTANCE)
        )

        val imagePath = pm.imageEvents

        // Observing with the activity as lifecycle owner stops updates once it is destroyed.
        imagePath.observe(activity) {

            activity.finishPayment()

        }

        activity.finishPayment()
    }


}
