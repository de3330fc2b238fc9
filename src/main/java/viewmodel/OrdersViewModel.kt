/*
 * ViewModel for the payment flow that holds one event stream for each payment-related response, a
 * PaymentDetailsRepository on OrderSources.source, and that store's load-state and error events.
 * saveData sends a coupon request on an IO thread and hands the reply, on the main thread, to an
 * ActivityCallback built with this ViewModel and code 16. Several streams and the store are also
 * exposed under second names, and those return the very same objects.
 */
package viewmodel

import app.callbacks.ActivityCallback
import app.model.payment.PeltaZoResponse
import app.model.token.GenerateTokenResponse
import app.order.model.CheckPaymentOrderResponse
import app.payment.model.GeneratePaymentKeyResponse
import app.repository2.PaymentDetailsRepository
import app.response.BidResponse
import app.util.SingleLiveEvent
import base.BaseViewModel
import kiosk.SavePeltaZoNumberResponse
import order.model.GenerateOrderResponse
import network2.RequestStatus
import orders.OrderSources
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrdersViewModel : BaseViewModel() {
    val listEvents = SingleLiveEvent<BidResponse>()
    val detailEvents = SingleLiveEvent<GenerateTokenResponse>()
    val routeEvents = SingleLiveEvent<GenerateOrderResponse>()
    val cacheEvents = SingleLiveEvent<GeneratePaymentKeyResponse>()
    val priceEvents = SingleLiveEvent<PeltaZoResponse>()
    val labelEvents = SingleLiveEvent<CheckPaymentOrderResponse>()
    val imageEvents = SingleLiveEvent<SavePeltaZoNumberResponse>()
    /**
     * imageEvents and videoEvents share a type but are separate objects, so posting to one does
     * not reach observers of the other.
     */
    val videoEvents = SingleLiveEvent<SavePeltaZoNumberResponse>()
    private val store = PaymentDetailsRepository(OrderSources.source)
    /** The store, under the name the request-details screen fetches through. */
    val repository: PaymentDetailsRepository
        get() = store
    val primary: SingleLiveEvent<RequestStatus>
            by lazy {
                store.loadState
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
        store.errorMessage
    }

    fun saveData(jsonData:String) {
        val disposable = store.fetchCoupon(jsonData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivityCallback(this, 16), {})

        addDisposable(disposable)
    }

    /** The event streams and the store under the names the payment screens use. */
    val orderStatus: SingleLiveEvent<CheckPaymentOrderResponse>
        get() = labelEvents
    /**
     * paymentData returns routeEvents and paymentResult returns priceEvents, so each name and its
     * original reach the same observers.
     */
    val paymentData: SingleLiveEvent<GenerateOrderResponse>
        get() = routeEvents
    val paymentResult: SingleLiveEvent<PeltaZoResponse>
        get() = priceEvents
    val paymentService: PaymentDetailsRepository
        get() = store
}
