/*
 * Receives the outcome of a payment flow for the towing screen. On a result it builds a
 * "job"/"pay" request from the result text and the job id, sends it through the view model's
 * repository on an IO thread, and posts the reply to paymentResult on the main thread. Payment and
 * network errors are both shown through activity.showError, and cancellation does nothing.
 */
package towing

import androidx.lifecycle.Observer
import app.merchant.MerchantRequest.Listener
import app.payment.errors.PaymentError
import app.payment.data.PaymentCancellation as PaymentCancel
import model.TransactionResult as PaymentResult
import app.payment.PaymentParameters
import app.payment.PaymentRequest
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity

class PaymentCallback(val activity: NewDrarolinTowingActivity):Listener {

    override fun onResult(result: PaymentResult?) {
        // The payload is the result's toString; a null result becomes the text "null".
        val jsonResults = result.toString()
        val request = PaymentRequest()
        val parameters = PaymentParameters()
        // Null when the towing response has no data, and the request is still sent.
        parameters.id = activity.towingResponse.responseData?.jobId
        parameters.paymentType = "alrotia"
        parameters.json = jsonResults
        request.controller = "job"
        request.action = "pay"
        request.parameters = parameters
        val requsetGson = Gson().toJson(request)
        val viewModel = activity.towingViewModel
        viewModel.addDisposable(
            viewModel.repository.pay(requsetGson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.paymentResult.postValue(it) }, { activity.showError(it.message.orEmpty()) })
        )
        activity.showLoading()
        // Replaces any earlier observer with a single one for the payment result.
        activity.towingViewModel.paymentResult.removeObservers(activity)
        activity.towingViewModel.paymentResult.observe(activity, Observer { activity.onPaymentResult(it) })
    }

    override fun onError(error: PaymentError) {
        activity.showError(error.message)
    }

    override fun onCancel(cancel: PaymentCancel?) {
    }


}
