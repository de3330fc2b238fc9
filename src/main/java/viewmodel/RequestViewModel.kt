package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.q_2
import app.callbacks2.ResultCallback
import app.core.AppHelper
import app.dispatch.CallbackDispatcher
import app.model2.TripDetailsInfoResponse
import app.repository2.MyTripsJobRepository
import app.util.SingleLiveEvent
import base.BaseViewModel
import cancel.CancelResponse
import network2.RequestStatus
import ratejob.RateJobResponse

class RequestViewModel : BaseViewModel() {
    private val store = MyTripsJobRepository(AppHelper.source)
    lateinit var requestLiveData: q_2<TripDetailsInfoResponse>
    var responseLiveData: q_2<RateJobResponse>? = null

    /**
     * For cancel request
     */
    lateinit var cancelLiveData: q_2<CancelResponse>
    val primary: SingleLiveEvent<RequestStatus>
            by lazy {
            store.loadState
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
            store.errorMessage
            }

    fun startCancel(id: String) {
        // A new holder replaces the old one on every call, so observers taken earlier from
        // cancelData() see no later results; fetch it again after each start.
        cancelLiveData = q_2<CancelResponse>()
        val disposable = store.cancelRequest(id)
            .j(tn.a_2.b())
            .e(wm.a_2.a())
            .g(CallbackDispatcher(this, 0x12), cn.a_2.e, cn.a_2.c, gn.e_2.INSTANCE)

        // Registered so the subscription ends with the view model.
        disposables.add(disposable)
    }

    /**
     * Throws UninitializedPropertyAccessException if read before startCancel has run.
     */
    fun cancelData(): LiveData<CancelResponse> = cancelLiveData

    /**
     * Throws UninitializedPropertyAccessException if read before startRequest has run.
     */
    fun requestData(): LiveData<TripDetailsInfoResponse> = requestLiveData

    fun startRequest(id: String) {

        // Replaced on every call, as with cancelLiveData.
        requestLiveData = q_2<TripDetailsInfoResponse>()
        val disposable = store.sendRequest(id)
            .j(tn.a_2.b())
            .e(wm.a_2.a())
            .g(ResultCallback(this, 21), cn.a_2.e, cn.a_2.c, gn.e_2.INSTANCE)

        disposables.add(disposable)
    }


}
