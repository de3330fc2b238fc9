package app.repository2

import app.api.TransactionService
import app.model.payment.PeltaZoResponse
import app.payment.model.GeneratePaymentKeyRequest
import app.payment.model.GeneratePaymentKeyResponse
import app.model.token.GenerateTokenRequest
import app.model.token.GenerateTokenResponse
import app.order.model.CheckPaymentOrderResponse
import app.payment3.CheckPaymentOrderRequest
import app.request.PeltaZoRequest
import app.response.BidResponse
import app.util.SingleLiveEvent
import kiosk.SavePeltaZoNumberResponse
import network2.RequestStatus
import order.model.GenerateOrderRequest
import order.model.GenerateOrderResponse
import vm.h_2

/**
 * All eight methods write one loadState and errorMessage. With calls in flight together, one
 * call's SUCCESS can follow another's RUNNING while that one is still pending, so the latest
 * status need not match the request a screen cares about.
 */
class PaymentDetailsRepository(source: TransactionService) : TransactionService {
    /**
     * RUNNING goes out before the source call, so it always precedes the SUCCESS or ERROR for this
     * request.
     */
    override fun submitOrder(request: GeneratePaymentKeyRequest): h_2<GeneratePaymentKeyResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.submitOrder(request)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.FAILURE)
                // Throwable.message can be null; the fixed text keeps errorMessage non-null on
                // failure.
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    override fun fetchCatalog(request: GenerateTokenRequest): h_2<GenerateTokenResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchCatalog(request)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.FAILURE)
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    override fun createBooking(requestData: GenerateOrderRequest): h_2<GenerateOrderResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.createBooking(requestData)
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
     * Returns the same response type as fetchHistory.
     */
    override fun fetchProfile(id: String): h_2<SavePeltaZoNumberResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchProfile(id)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.FAILURE)
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    override fun fetchCoupon(id: String): h_2<BidResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchCoupon(id)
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
     * Both arguments are forwarded unchanged and in the same order.
     */
    override fun applyCoupon(token: CheckPaymentOrderRequest, id: String): h_2<CheckPaymentOrderResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.applyCoupon(token, id)
            .b({ response ->
                loadState.k(RequestStatus.SUCCESS)
                errorMessage.k(null)
            }, cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d, { throwable ->
                loadState.k(RequestStatus.FAILURE)
                errorMessage.k(throwable.message ?: "An error occurred")
            }, cn.a_2.c, cn.a_2.c)
    }
    
    override fun fetchHistory(orderId: String): h_2<SavePeltaZoNumberResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.fetchHistory(orderId)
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
     * No request is checked or altered here; it goes to the source as given.
     */
    override fun requestRefund(request: PeltaZoRequest): h_2<PeltaZoResponse> {
        loadState.k(RequestStatus.RUNNING)
        return source.requestRefund(request)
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
     * Initialised at construction, before any method can run; the right-hand source is the
     * constructor parameter.
     */
    val source: TransactionService = source
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
}
