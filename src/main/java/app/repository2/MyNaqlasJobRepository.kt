/*
 * Wraps a PaymentService for three id-based lookups and passes each id straight through. All three
 * calls share one loadState and one errorMessage, so when calls overlap, whichever sets or posts
 * last wins. Each call sets RUNNING immediately, then posts SUCCESS and clears the message, or
 * posts FAILURE with the error text.
 */
package app.repository2

import app.api.PaymentService
import app.model2.DrarolinDetailsInfoResponse
import io.reactivex.Flowable
import app.util.SingleLiveEvent
import network2.RequestStatus
import ratejob.RateJobResponse

class MyNaqlasJobRepository(
    source: PaymentService
) : PaymentService {
    override fun fetchBill(id: String): Flowable<DrarolinDetailsInfoResponse> {
        loadState.value = RequestStatus.RUNNING
        // doOnNext fires once per item, so a source emitting several responses posts SUCCESS
        // several times, and one that completes empty leaves the state at RUNNING.
        return source.fetchBill(id)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                // Null clears any message left by an earlier failed call.
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    override fun fetchReceipt(id: String): Flowable<RateJobResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.fetchReceipt(id)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    override fun fetchPaymentStatus(id: String): Flowable<RateJobResponse> {
        loadState.value = RequestStatus.RUNNING
        // Same reporting as fetchReceipt, with the same RateJobResponse result type.
        return source.fetchPaymentStatus(id)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    val source: PaymentService = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
