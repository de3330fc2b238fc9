/*
 * Wraps another ContactLookup and reports progress of each lookup: RUNNING is set as soon as
 * findContact is called, SUCCESS is posted on each emitted response, and an error's text goes to
 * message.
 */
package app.email

import app.contacts2.ContactLookup
import app.util.SingleLiveEvent
import app.signin.EmailAvailabilityResponse
import network2.RequestStatus
import io.reactivex.Flowable

class EmailCheckRepository(private val source: ContactLookup) : ContactLookup {

    val loadingState = SingleLiveEvent<RequestStatus>()
    val message = SingleLiveEvent<String>()

    override fun findContact(email: String): Flowable<EmailAvailabilityResponse> {
        loadingState.value = RequestStatus.RUNNING

        return source.findContact(email)
            .doOnNext(this::handleSuccess)
            .doOnError(this::handleError)
    }

    private fun handleError(error: Throwable) {
        // loadingState is left unchanged on error.
        message.postValue(error.message)
    }

    private fun handleSuccess(response: EmailAvailabilityResponse?) {
        loadingState.postValue(RequestStatus.SUCCESS)
    }
}
