/*
 * Saves a bill reference for a job when the user confirms, then ends payment. It builds a
 * jobgroup/saveKioskReference request from the job id and the reference in the activity's PeltaZo
 * response. It serializes the request with Gson and sends it through the view model's repository
 * on an IO thread. Results go to imageEvents on the main thread and errors go to showError. It
 * observes imageEvents to call finishPayment and also calls finishPayment directly.
 */
package payment

import app.bottomsheet.ConfirmClickListener
import app.peltazo.PeltaZoParameters
import app.peltazo.SavePeltaZoNumberRequest
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.schedulers.Schedulers
import org.drarolin.nca.payment.DrarolinPaymentActivity

class PeltaZoHandler (val activity:DrarolinPaymentActivity): ConfirmClickListener {

    override fun onConfirmClick() {

        // Requires peltaZoResponse to hold data with a billReference; if either is null, this
        // throws.
        val d = activity.peltaZoResponse.data!!
        // The !! fails only when billReference is null, because toString on a non-null value never
        // returns null.
        val billNumber = d.billReference?.toString()!!
        val request = SavePeltaZoNumberRequest()
        request.controller = "jobgroup"
        request.action = "saveKioskReference"
        val parameters = PeltaZoParameters(activity.jobId,billNumber)
        request.parameters = parameters

        val pm = activity.paymentDetailsVM

        val json = Gson().toJson(request)
        // Sends the request; the subscription is kept by the view model
        pm.addDisposable(
            pm.repository.saveKioskReference(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pm.imageEvents.value = it }, { activity.showError(it.message) }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        )

        val imagePath = pm.imageEvents

        imagePath.observe(activity) {

            activity.finishPayment()

        }

        activity.finishPayment()
    }


}
