/*
 * Both fetch methods set loadingState to RUNNING at once. They then return the API Flowable
 * decorated so that each emitted item posts FINISHED, and an error posts its message and then
 * FAILED. Nothing is subscribed here, so the caller must subscribe for the request and the later
 * status updates to happen.
 */
package app.notifications2

import androidx.lifecycle.MutableLiveData
import app.notifications.NotificationsResponse
import app.notifications.api.NotificationDetailsResponse
import app.util.SingleLiveEvent
import io.reactivex.Flowable
import network2.ApiService
import network2.RequestStatus

/**
 * Fetches notifications from the server and publishes request status and error text for observers.
 */
class NotificationRepository(private val source: ApiService) {
    val loadingState = SingleLiveEvent<RequestStatus>()
    val messages = SingleLiveEvent<String>()
    val responseLiveData = MutableLiveData<NotificationsResponse>()

    fun fetchDetail(id: String): Flowable<NotificationDetailsResponse> {
        // LiveData.setValue must run on the main thread, so these methods must be called there.
        // The callbacks use postValue because they may run on another thread.
        loadingState.value = RequestStatus.RUNNING
        return source.fetchNotificationDetails(id).doOnNext(
            { loadingState.postValue(RequestStatus.FINISHED) }
        ).doOnError(
            {
                // A null exception message becomes an empty string rather than being skipped.
                messages.postValue(it.message.orEmpty())
                loadingState.postValue(RequestStatus.FAILED)
            }
        )
    }

    fun fetchSummary(id: String): Flowable<NotificationsResponse> {

        loadingState.value = RequestStatus.RUNNING
        return source.fetchNotifications(id).doOnNext(
            { loadingState.postValue(RequestStatus.FINISHED) }
        ).doOnError(
            {
                messages.postValue(it.message.orEmpty())
                loadingState.postValue(RequestStatus.FAILED)
            }
        )
    }

}
