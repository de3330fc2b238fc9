package app.forgo

import androidx.lifecycle.MutableLiveData
import api.PasswordService
import app.model4.ApiResponse
import network2.RequestStatus
import io.reactivex.Flowable

/**
 * Wraps another PasswordService and forwards postForgo, reporting its progress on forgoEvents and
 * its message on messages.
 */
class ForgoDataSource(private val upstream: PasswordService): PasswordService {

    val forgoEvents = MutableLiveData<RequestStatus>()
    val messages = MutableLiveData<String>()

    override fun forgotPassword(forgoRequest: String): Flowable<ApiResponse> {
        // RUNNING is posted before the upstream request is built.
        forgoEvents.value = RequestStatus.RUNNING
        return upstream.forgotPassword(forgoRequest)
                .doOnNext {
                    forgoEvents.postValue(RequestStatus.SUCCESSFUL)
                    messages.postValue(it.result?.message)
                }
                .doOnError {
                    forgoEvents.postValue(RequestStatus.FAILED)
                }
    }
}
