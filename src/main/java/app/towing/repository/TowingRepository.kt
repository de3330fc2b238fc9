package app.towing.repository

import app.network.DrarolinRemoteSource
import app.preferences.AccountPreferencesResponse
import app.response.BidResponse
import app.util.SingleLiveEvent
import network2.RequestStatus
import towing2.TowingResponse
import vm.h_2

/**
 * All three methods report through one loadState and errorMessage, so concurrent calls overwrite
 * each other's status.
 */
class TowingRepository(source: DrarolinRemoteSource) : DrarolinRemoteSource {
    /**
     * The type string goes to the source unchanged.
     */
    override fun fetchProfile(type: String): h_2<AccountPreferencesResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchProfile(type)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.ERROR)
                // Throwable.message can be null; the fixed text keeps errorMessage non-null.
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    override fun fetchRequests(request: String): h_2<BidResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchRequests(request)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.ERROR)
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    /**
     * RUNNING precedes the source call, so observers see it before this request's outcome.
     */
    override fun fetchTowingDetails(id: String): h_2<TowingResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchTowingDetails(id)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.ERROR)
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    /**
     * The methods read these properties; the right-hand source is the constructor parameter.
     */
    val source: DrarolinRemoteSource = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
