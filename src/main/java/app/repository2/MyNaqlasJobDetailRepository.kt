package app.repository2

import app.api.SearchService
import app.jobs2.UpdateRequest
import app.util.SingleLiveEvent
import network2.RequestStatus
import vm.h_2

class MyNaqlasJobDetailRepository(source: SearchService) : SearchService {
    /**
     * RUNNING first, then SUCCESS from the response lambda or ERROR from the throwable lambda.
     */
    override fun fetchSearchResults(query: String): h_2<UpdateRequest> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchSearchResults(query)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.FAILURE)
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    /**
     * State lives per instance, so observers must subscribe to this repository itself.
     */
    val source: SearchService = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
