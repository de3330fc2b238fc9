package app.email

import app.contacts2.ContactLookup
import app.util.SingleLiveEvent
import cn.a_2
import lookup.ContactLookupResult
import network2.RequestStatus
import vm.h_2

/**
 * RUNNING is posted before the delegate is called, so observers see it ahead of any result.
 */
class EmailCheckRepository(private val source: ContactLookup) : ContactLookup {

    val loadingState = SingleLiveEvent<RequestStatus>()
    val message = SingleLiveEvent<String>()

    override fun findContact(email: String): h_2<ContactLookupResult> {
        loadingState.k(RequestStatus.RUNNING)

        return source.findContact(email)
            .b(this::handleSuccess, a_2.d, a_2.c, a_2.c)
            .b(a_2.d, this::handleError, a_2.c, a_2.c)
    }

    private fun handleError(error: Throwable) {
        // error.message is null when the throwable was created without a message.
        message.k(error.message)
    }

    private fun handleSuccess(response: ContactLookupResult?) {
        loadingState.k(RequestStatus.SUCCESS)
    }
}
