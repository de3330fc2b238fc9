package app.repository2

import app.api.AccountService
import app.mynaqla.MyDrarolinResponse
import app.util.SingleLiveEvent
import network2.RequestStatus
import vm.h_2

class MyDrarolinRepository(source: AccountService) : AccountService {
    /**
     * Status goes to this repository's loadState, shared with fetchRouteDetails.
     */
    override fun fetchRoutes(vehicleId: String): h_2<MyDrarolinResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchRoutes(vehicleId)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.FAILURE)
                // Throwable.message can be null, so a fixed text stands in.
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    /**
     * Same type as fetchRoutes; a caller cannot tell the two results apart by type.
     */
    override fun fetchRouteDetails(routeId: String): h_2<MyDrarolinResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchRouteDetails(routeId)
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
     * The methods read these properties, not the constructor parameter.
     */
    val source: AccountService = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
