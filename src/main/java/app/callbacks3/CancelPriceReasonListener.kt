/*
 * Cancels an instant price after the user picks reasons in a dialog. It builds the cancel request
 * on the activity, sends it as JSON through the view model's disposables, and reports status
 * through the repository's status and message LiveData. A success result goes into
 * cancelPriceResult, and the activity watches that to switch its button to the back action.
 */
package app.callbacks3

import androidx.lifecycle.Observer

import com.google.gson.Gson

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import iv.CancelReasonDialog

import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity
import org.drarolin.nca.requestnaqla.entity.cancelinstantprice.request.CancelInstantPriceRequest
import org.drarolin.nca.requestnaqla.entity.cancelinstantprice.request.Parameters

import network2.DrarolinClient
import network2.RequestStatus

internal class CancelPriceReasonListener(val activity: RequestDrarolinDetailsActivity)
    : CancelReasonDialog.ReasonSelectionListener {
    override fun onReasonsSelected(list: java.util.ArrayList<String>?) {

        // A new request object replaces the activity's stored one on each selection, so only the
        // latest cancel request is kept.
        activity.cancelInstantPriceRequest = CancelInstantPriceRequest()
        val parameters = Parameters()
        // This needs the details response to be loaded already: the job id comes from it, and a
        // null responseData throws here.
        parameters.id = activity.newDrarolinApiResponse.responseData!!.jobId
        parameters.statusDescription = list
        activity.cancelInstantPriceRequest.parameters = parameters
        activity.cancelInstantPriceRequest.controller = "job"
        activity.cancelInstantPriceRequest.action = "cancelInstantPrice"

        val viewModel = activity.requestDrarolinViewModel
        val requestBody = Gson().toJson(activity.cancelInstantPriceRequest)
        val repository = viewModel.remoteDataSource
        // Set directly before the call. Later updates use postValue because they run on the io
        // thread, before observeOn switches threads.
        repository.status.value = RequestStatus.RUNNING
        // On error the status becomes FAILURE and the message is posted. The stream then ends with
        // no item, so cancelPriceResult is not set and the observer below never fires.
        viewModel.compositeDisposable.add(DrarolinClient.apiService.cancelInstantPrice(requestBody)
                .doOnNext { repository.status.postValue(RequestStatus.SUCCESS) }
                .doOnError { throwable ->
                    repository.status.postValue(RequestStatus.FAILURE)
                    repository.messages.postValue(throwable.message)
                }
                .onErrorResumeNext(Flowable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.cancelPriceResult.value = it }
        )

        // Each selection adds another observer tied to the activity's lifecycle. It marks the
        // request canceled and turns the button into a back action that is no longer
        // indeterminate.
        activity.requestDrarolinViewModel.cancelPriceResult.observe(activity, Observer { cancelPriceRespone ->
                activity.isCanceled = true
                activity.showMessage(activity.getString(R.string.your_request_canceled_successfully))
                activity.binding.buttonBinding.button.isIndeterminate = false
                activity.binding.buttonBinding.button.text = activity.getString(R.string.back_to_my_naqlas)
        })
        // This runs as soon as the call is queued, not when the response comes back.
        activity.hideProgress()

    }
}
