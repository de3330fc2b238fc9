/*
 * Holds the request screen's repository, its read-only status and message streams, and
 * single-event results for config, request, details and cancel-price calls. loadPrice shows the Rx
 * pattern that CancelPriceReasonListener also uses, in which the cancel result is written to
 * cancelPriceResult.
 */
package app.callbacks3

import androidx.lifecycle.LiveData

import app.util.SingleLiveEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.drarolin.nca.requestnaqla.entity.cancelinstantprice.response.CancelInstantPriceResponse
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.NewDrarolinConfigResponse
import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse

import repository.RequestDrarolinRepository
import base.BaseViewModel
import network2.DrarolinClient
import network2.RequestStatus
import announcement.assets.RequestDrarolinRemoteDataSource

class RequestDrarolinViewModel : BaseViewModel() {

    /**
     * One repository per view model. Its status and messages are written here and by listeners
     * that reach it through remoteDataSource.
     */
    val remoteDataSource = RequestDrarolinRepository(RequestDrarolinRemoteDataSource)
    /**
     * Gives observers the repository's messages as plain LiveData, built on first access.
     */
    public  val messageLiveData: LiveData<String> by lazy { remoteDataSource.messages }
    public  val statusLiveData: LiveData<RequestStatus> by lazy { remoteDataSource.status }

    val configResult = SingleLiveEvent<NewDrarolinConfigResponse>()
    val requestResult = SingleLiveEvent<NewDrarolinApiResponse>()
    val requestDetailResult = SingleLiveEvent<NewDrarolinApiResponse>()
    val cancelPriceResult = SingleLiveEvent<CancelInstantPriceResponse>()


    fun loadPrice(data: String){
        // Set synchronously before subscribing. The success, failure and error message updates
        // come later through postValue from the io thread.
        remoteDataSource.status.value = RequestStatus.RUNNING
        // On error the stream completes empty after FAILURE and the message are posted, so
        // configResult is not updated and a previous value is not replaced.
        compositeDisposable.add(DrarolinClient.apiService.fetchConfig(data)
                .doOnNext { remoteDataSource.status.postValue(RequestStatus.SUCCESS) }
                .doOnError { throwable ->
                    remoteDataSource.status.postValue(RequestStatus.FAILURE)
                    remoteDataSource.messages.postValue(throwable.message)
                }
                .onErrorResumeNext(Flowable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Runs on the main thread because of observeOn, so the value is set
                            // directly.
                            configResult.value = it
                        })
        )
    }


}
