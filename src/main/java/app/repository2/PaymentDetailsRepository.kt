/*
 * Wraps a TransactionService and adds five shorter aliases for some of its eight calls. Every call
 * follows one pattern: loadState is set to RUNNING synchronously, then the returned Flowable posts
 * SUCCESS and a null errorMessage for each item, or FAILURE and the error text. Because all
 * thirteen entry points share one pair of events, observers cannot tell which call a status
 * belongs to when several run at once.
 */
package app.repository2

import app.api.TransactionService
import app.model.payment.PeltaZoResponse
import app.payment.model.GeneratePaymentKeyRequest
import app.payment.model.GeneratePaymentKeyResponse
import app.model.token.GenerateTokenRequest
import app.model.token.GenerateTokenResponse
import app.order.model.CheckPaymentOrderResponse
import app.payment3.CheckPaymentOrderRequest
import app.payment.model.PayPaymentRequest as RefundRequest
import app.response.BidResponse
import app.util.SingleLiveEvent
import kiosk.SavePeltaZoNumberResponse
import network2.RequestStatus
import order.model.GenerateOrderRequest
import order.model.GenerateOrderResponse
import io.reactivex.Flowable

class PaymentDetailsRepository(source: TransactionService) : TransactionService {
    override fun submitOrder(request: GeneratePaymentKeyRequest): Flowable<GeneratePaymentKeyResponse> {
        // Assigned directly when the method runs, before any subscription; the outcomes below are
        // posted instead, because they run on whatever thread the source emits on.
        loadState.value = RequestStatus.RUNNING
        return source.submitOrder(request)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                // The subscriber still receives the error, since this step only records it; a null
                // message becomes the fixed fallback.
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    override fun fetchCatalog(request: GenerateTokenRequest): Flowable<GenerateTokenResponse> {
        loadState.value = RequestStatus.RUNNING
        // The request object is passed through unchanged; only the status reporting is added.
        return source.fetchCatalog(request)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    override fun createBooking(requestData: GenerateOrderRequest): Flowable<GenerateOrderResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.createBooking(requestData)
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
     * saveKioskReference calls this with a JSON string as the id.
     */
    override fun fetchProfile(id: String): Flowable<SavePeltaZoNumberResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.fetchProfile(id)
            .doOnNext { response ->
                loadState.postValue(RequestStatus.SUCCESS)
                errorMessage.postValue(null)
            }
            .doOnError { throwable ->
                loadState.postValue(RequestStatus.FAILURE)
                errorMessage.postValue(throwable.message ?: "An error occurred")
            }
    }
    
    override fun fetchCoupon(id: String): Flowable<BidResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.fetchCoupon(id)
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
     * Both arguments go through in order; checkPaymentOrder calls this with its merchantOrderId as
     * the id.
     */
    override fun applyCoupon(token: CheckPaymentOrderRequest, id: String): Flowable<CheckPaymentOrderResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.applyCoupon(token, id)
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
     * orderId may be null and is passed as is; removeKioskReference reaches the source through
     * here.
     */
    override fun fetchHistory(orderId: String?): Flowable<SavePeltaZoNumberResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.fetchHistory(orderId)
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
     * RefundRequest is the PayPaymentRequest type under an import alias; generateOrder calls this.
     */
    override fun requestRefund(request: RefundRequest): Flowable<PeltaZoResponse> {
        loadState.value = RequestStatus.RUNNING
        return source.requestRefund(request)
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
     * Every method above reads this property, because constructor parameters are not visible
     * inside member functions.
     */
    val source: TransactionService = source
    /**
     * One status event serves all thirteen entry points, so a later call's RUNNING replaces an
     * earlier call's outcome.
     */
    val loadState = SingleLiveEvent<RequestStatus>()
    /**
     * Holds null after each success, and after each failure holds the throwable's message or the
     * fallback text.
     */
    val errorMessage = SingleLiveEvent<String>()

    /** The calls under the names the payment and request-details screens use. */
    fun checkPaymentOrder(request: CheckPaymentOrderRequest, merchantOrderId: String) = applyCoupon(request, merchantOrderId)

    /**
     * The aliases add nothing but a name, so they report through the same loadState and
     * errorMessage.
     */
    fun createOrder(request: GenerateOrderRequest) = createBooking(request)

    fun saveKioskReference(json: String) = fetchProfile(json)

    /**
     * Accepts null because fetchHistory does.
     */
    fun removeKioskReference(json: String?) = fetchHistory(json)

    /**
     * Returns the Flowable of PeltaZoResponse that requestRefund builds.
     */
    fun generateOrder(request: RefundRequest) = requestRefund(request)
}
