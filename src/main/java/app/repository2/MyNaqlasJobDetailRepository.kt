/*
 * Wraps a SearchService so a search reports RUNNING, then SUCCESS or FAILURE with an error
 * message, on the loadState and errorMessage events.
 */
package app.repository2

import app.api.SearchService
import app.jobs2.Response
import app.util.SingleLiveEvent
import network2.RequestStatus
import io.reactivex.Flowable

class MyNaqlasJobDetailRepository(source: SearchService) : SearchService {
    /**
     * RUNNING first, then SUCCESS from the response lambda or FAILURE from the throwable lambda.
     */
    override fun fetchSearchResults(query: String): Flowable<Response> {
        loadState.value = RequestStatus.RUNNING
        // Success leaves errorMessage untouched, so after a failed search the old text stays its
        // latest value.
        return source.fetchSearchResults(query)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                // A throwable without a message posts the fixed fallback text.
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    val source: SearchService = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
