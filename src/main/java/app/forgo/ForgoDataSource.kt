package app.forgo

import androidx.lifecycle.q_2
import api.PasswordService
import app.model4.ApiResponse
import network2.RequestStatus
import vm.h_2

/**
 * Wraps another PasswordService and forwards postForgo, reporting its progress on forgoEvents and
 * its message on messages.
 */
class ForgoDataSource(private val upstream: PasswordService): PasswordService {

    val forgoEvents = q_2<RequestStatus>()
    val messages = q_2<String>()

    override fun postForgo(forgoRequest: String): h_2<ApiResponse> {
        // RUNNING is posted before the upstream request is built.
        forgoEvents.k(RequestStatus.RUNNING)
        return upstream.postForgo(forgoRequest)
                .b({
                    forgoEvents.k(RequestStatus.SUCCESSFUL)
                    messages.k(it.message)
                }, {}, {}, {})
                .b({}, {
                    forgoEvents.k(RequestStatus.FAILED)
                }, {}, {})
    }
}
