/*
 * Wraps a DrarolinRemoteSource for three calls and adds getTowingPrice and pay as screen-facing
 * names for two of them. Each call sets RUNNING synchronously, then posts SUCCESS with a cleared
 * message for each item, or posts ERROR with the throwable's text.
 */
package app.towing.repository

import app.network.DrarolinRemoteSource
import app.pricing.TowingPriceResponse
import app.response.BidResponse
import app.util.SingleLiveEvent
import network2.RequestStatus
import towing2.TowingResponse
import io.reactivex.Flowable

/**
 * All three methods report through one loadState and errorMessage, so concurrent calls overwrite
 * each other's status. Outcomes are posted, as they arrive on the source's thread.
 */
class TowingRepository(source: DrarolinRemoteSource) : DrarolinRemoteSource {
    override fun fetchProfile(type: String): Flowable<TowingPriceResponse> {
        // RUNNING is set even if the returned Flowable is never subscribed.
        loadState.value = RequestStatus.RUNNING
        return source.fetchProfile(type)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.ERROR)
                // doOnError lets the error flow on to the subscriber, and a null message falls
                // back to the fixed text.
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    override fun fetchRequests(request: String): Flowable<BidResponse> {
        // request is passed as is; pay reaches the source through here.
        loadState.value = RequestStatus.RUNNING
        return source.fetchRequests(request)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.ERROR)
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    override fun fetchTowingDetails(id: String): Flowable<TowingResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.fetchTowingDetails(id)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                // Clearing with null drops any message a previous failed call left.
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.ERROR)
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    /** job/towingPrice, as the towing screen asks for it. */
    fun getTowingPrice(request: String): Flowable<TowingPriceResponse> = fetchProfile(request)

    /** job/pay, as the towing screen's payment callback sends it. */
    fun pay(request: String): Flowable<BidResponse> = fetchRequests(request)

    /**
     * All three methods read this property, because the constructor parameter itself is not in
     * scope inside them.
     */
    val source: DrarolinRemoteSource = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
