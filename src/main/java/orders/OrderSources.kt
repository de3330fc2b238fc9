/*
 * Holds one TransactionService implementation, exposed to Java as the static field source. Each
 * method forwards its argument to a single service call and returns that Flowable unchanged.
 * Card-gateway calls go through SandboxClient.service and the others through ApiClient.service.
 * The interface method names differ from the service calls they reach, so a method's name does not
 * tell which endpoint it hits.
 */
package orders

import app.api.TransactionService
import app.model.payment.PeltaZoResponse
import app.model.token.GenerateTokenRequest
import app.model.token.GenerateTokenResponse
import app.order.model.CheckPaymentOrderResponse
import app.payment.model.GeneratePaymentKeyRequest
import app.payment.model.GeneratePaymentKeyResponse
import app.model.payment.RefundRequest
import app.payment3.CheckPaymentOrderRequest
import app.response.BidResponse
import io.reactivex.Flowable
import kiosk.SavePeltaZoNumberResponse
import network2.ApiClient
import network2.SandboxClient
import order.model.GenerateOrderRequest
import order.model.GenerateOrderResponse

/**
 * The payment calls behind TransactionService: the card gateway's (SandboxClient: auth token,
 * orders, payment keys, kiosk payments) and the backend's (ApiClient, json_data: job/pay,
 * jobgroup/saveKioskReference and removeKioskReference).
 */
object OrderSources {
    @JvmField
    val source: TransactionService = object : TransactionService {
        // The payment-key request is handed unchanged to the gateway.
        override fun submitOrder(params: GeneratePaymentKeyRequest): Flowable<GeneratePaymentKeyResponse> =
            SandboxClient.service.requestPaymentKey(params)

        override fun fetchCatalog(request: GenerateTokenRequest): Flowable<GenerateTokenResponse> =
            SandboxClient.service.requestAuthToken(request)

        override fun createBooking(genOrderRequest: GenerateOrderRequest): Flowable<GenerateOrderResponse> =
            SandboxClient.service.createOrder(genOrderRequest)

        override fun fetchProfile(lang: String): Flowable<SavePeltaZoNumberResponse> =
            ApiClient.service.fetchVehicles(lang)

        override fun fetchCoupon(lang: String): Flowable<BidResponse> =
            ApiClient.service.fetchWallet(lang)

        // Only the request's authToken is sent, with null turned into an empty string; the
        // signature goes as the second argument.
        override fun applyCoupon(checkPaymentOrderRequest: CheckPaymentOrderRequest, signature: String): Flowable<CheckPaymentOrderResponse> =
            SandboxClient.service.getOrder(checkPaymentOrderRequest.authToken.orEmpty(), signature)

        // A null language becomes an empty string before the call, unlike fetchProfile, whose
        // parameter cannot be null.
        override fun fetchHistory(lang: String?): Flowable<SavePeltaZoNumberResponse> =
            ApiClient.service.fetchVehicleTypes(lang.orEmpty())

        // The refund request is passed as is to the gateway's payPayment call.
        override fun requestRefund(refundRequest: RefundRequest): Flowable<PeltaZoResponse> =
            SandboxClient.service.payPayment(refundRequest)
    }
}
