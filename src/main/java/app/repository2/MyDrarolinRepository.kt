/*
 * Wraps an AccountService so every route call also reports progress through the shared loadState
 * and errorMessage events: RUNNING at once, then SUCCESS per emitted item or FAILURE with the
 * error text.
 */
package app.repository2

import app.api.AccountService
import app.job.model.JobGroupResponse
import app.util.SingleLiveEvent
import network2.RequestStatus
import io.reactivex.Flowable

class MyDrarolinRepository(source: AccountService) : AccountService {
    override fun fetchRoutes(vehicleId: String): Flowable<JobGroupResponse> {
        // Set at call time, not on subscribe, so a result that is never subscribed stays RUNNING
        // and a resubscription does not reset it.
        loadState.value = RequestStatus.RUNNING
        return source.fetchRoutes(vehicleId)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                // doOnError only observes: the error still reaches the subscriber, and a throwable
                // without a message posts the fixed fallback text.
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    override fun fetchRouteDetails(routeId: String): Flowable<JobGroupResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.fetchRouteDetails(routeId)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    /**
     * Member functions read this property, since plain constructor parameters are not in scope
     * inside them.
     */
    val source: AccountService = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
