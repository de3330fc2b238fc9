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

    @JvmField
    val messages = SingleLiveEvent<String>()
}
