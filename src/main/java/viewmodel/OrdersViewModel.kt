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
import orders.OrderSources

class OrdersViewModel : BaseViewModel() {
    /**
     * Each event stream carries one response type; imageEvents and videoEvents share the same
     * type.
     */
    val listEvents = SingleLiveEvent<BidResponse>()
    val detailEvents = SingleLiveEvent<GenerateTokenResponse>()
    val routeEvents = SingleLiveEvent<GenerateOrderResponse>()
    val cacheEvents = SingleLiveEvent<GeneratePaymentKeyResponse>()
    val priceEvents = SingleLiveEvent<PeltaZoResponse>()
    val labelEvents = SingleLiveEvent<CheckPaymentOrderResponse>()
    val imageEvents = SingleLiveEvent<SavePeltaZoNumberResponse>()
    val videoEvents = SingleLiveEvent<SavePeltaZoNumberResponse>()
    private val store = PaymentDetailsRepository(OrderSources.source)
    val primary: SingleLiveEvent<NetworkStates.PaymentDataState>
            by lazy {
                store.loadState
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
        store.errorMessage
    }

    /**
     * jsonData is handed to the store as a raw string; no parsing or validation happens here.
     */
    fun saveData(jsonData:String) {
        val disposable = store.submit(jsonData)
            .j(tn.a_2.b())
            .e(wm.a_2.a())
            .g(ActivityCallback(this, 16), cn.a_2.e, cn.a_2.c, gn.e_2.INSTANCE)

        // Kept so the subscription is disposed of with the view model.
        addDisposable(disposable)
    }


}
