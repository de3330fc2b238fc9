package app.forgo

import androidx.lifecycle.MutableLiveData
import api.PasswordService
import app.model4.ApiResponse
import network2.RequestStatus
import io.reactivex.Flowable

/**
 * Wraps another PasswordService and forwards postForgo, reporting its progress on forgoEvents and
 * a failed request's message on messages.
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
                }
                .doOnError {
                    forgoEvents.postValue(RequestStatus.FAILED)
                    // The sign-in screen shows any message here as a submit error; an answer's own
                    // message is shown by the answer's observer.
                    messages.postValue(it.message)
                }
    }
}
