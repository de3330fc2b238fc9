/*
 * ViewModel for job requests in which each start method creates a fresh LiveData, runs one
 * repository call on an IO thread and hands the result, on the main thread, to a dispatcher built
 * with this ViewModel and a numeric code. Three different CallbackDispatcher types are used, and
 * the one from app.callbacks2 is imported under the alias ResultCallback. The store's load state
 * and error message pass through primary and secondary.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callbacks2.CallbackDispatcher as ResultCallback
import app.core.AppHelper
import app.dispatch.CallbackDispatcher
import app.model2.DrarolinDetailsInfoResponse
import app.repository2.MyNaqlasJobRepository
import app.util.SingleLiveEvent
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network2.RequestStatus
import ratejob.RateJobResponse

class RequestViewModel : BaseViewModel() {
    private val store = MyNaqlasJobRepository(AppHelper.primary)
    /**
     * Assigned only by startRequest, so calling requestData() before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestLiveData: MutableLiveData<DrarolinDetailsInfoResponse>
    var responseLiveData: MutableLiveData<RateJobResponse>? = null

    /**
     * For cancel request
     */
    lateinit var cancelLiveData: MutableLiveData<RateJobResponse>
    val primary: SingleLiveEvent<RequestStatus>
            by lazy {
            store.loadState
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
            store.errorMessage
            }

    /**
     * Must run before cancelData(), which reads the lateinit cancelLiveData; each call replaces
     * that field, so a LiveData handed out earlier is no longer the one this ViewModel holds.
     */
    fun startCancel(id: String) {
        cancelLiveData = MutableLiveData<RateJobResponse>()
        val disposable = store.fetchReceipt(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this, 0x12), {})

        disposables.add(disposable)
    }

    fun cancelData(): LiveData<RateJobResponse> = cancelLiveData

    fun requestData(): LiveData<DrarolinDetailsInfoResponse> = requestLiveData

    /**
     * Follows the same pattern as startCancel but fills requestLiveData from fetchBill and uses
     * ResultCallback with code 21.
     */
    fun startRequest(id: String) {

        requestLiveData = MutableLiveData<DrarolinDetailsInfoResponse>()
        val disposable = store.fetchBill(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultCallback(this, 21), {})

        disposables.add(disposable)
    }

    /**
     * Sends a job rating; the answer reaches responseLiveData, which is replaced on every call.
     */
    fun startRate(json: String) {
        responseLiveData = MutableLiveData<RateJobResponse>()
        val disposable = store.fetchPaymentStatus(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(app.callback3.CallbackDispatcher(this, 23), {})
        disposables.add(disposable)
    }
}
