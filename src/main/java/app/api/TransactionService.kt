/*
 * Declares eight RxJava calls, each returning a Flowable of its response type. Five take a request
 * model object and three take a language string. fetchProfile and fetchHistory share
 * SavePeltaZoNumberResponse.
 */
package app.api

import app.model.payment.RefundRequest
import app.model.token.GenerateTokenRequest
import app.model.token.GenerateTokenResponse
import app.order.model.CheckPaymentOrderResponse
import app.payment.model.GeneratePaymentKeyRequest
import app.payment.model.GeneratePaymentKeyResponse
import app.payment3.CheckPaymentOrderRequest
import app.response.BidResponse
import io.reactivex.Flowable
import kiosk.SavePeltaZoNumberResponse
import order.model.GenerateOrderRequest
import order.model.GenerateOrderResponse
import app.model.payment.PeltaZoResponse

interface TransactionService {

    fun submitOrder(
        params: GeneratePaymentKeyRequest
    ): Flowable<GeneratePaymentKeyResponse>

    fun fetchCatalog(
        request: GenerateTokenRequest
    ): Flowable<GenerateTokenResponse>

    fun createBooking(
        genOrderRequest: GenerateOrderRequest
    ): Flowable<GenerateOrderResponse>

    fun fetchProfile(
        lang: String
    ): Flowable<SavePeltaZoNumberResponse>

    fun fetchCoupon(
        lang: String,
    ): Flowable<BidResponse>

    /**
     * The only call with a second argument: a signature string is passed alongside the
     * CheckPaymentOrderRequest.
     */
    fun applyCoupon(
        checkPaymentOrderRequest: CheckPaymentOrderRequest,
        signature: String
    ): Flowable<CheckPaymentOrderResponse>

    /**
     * Unlike the other language-keyed calls, lang is nullable here, so an implementation has to
     * accept null.
     */
    fun fetchHistory(
        lang: String?,
    ): Flowable<SavePeltaZoNumberResponse>

    fun requestRefund(
       refundRequest: RefundRequest
    ): Flowable<PeltaZoResponse>
}
