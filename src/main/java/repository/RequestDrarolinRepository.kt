package repository

import announcement.assets.RequestDrarolinRemoteDataSource
import app.util.SingleLiveEvent
import network2.RequestStatus

/**
 * Progress and error text of the request-booking calls (config, submit, cancel instant price),
 * observed by the request screens.
 */
class RequestDrarolinRepository(val source: RequestDrarolinRemoteDataSource) {
    @JvmField
    val status = SingleLiveEvent<RequestStatus>()

    /** The same event as status, under the name the splash screen reads. */
    @JvmField
    val requestStatus = status

    @JvmField
    val messages = SingleLiveEvent<String>()
}
