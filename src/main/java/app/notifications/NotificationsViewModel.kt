/*
 * Loads notification details for a screen and exposes them through notificationsLiveData plus two
 * combined states. loadNotifications creates the repository on first use, then runs fetchDetail
 * with the given JSON request.
 */
package app.notifications

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network2.ApiClient
import org.drarolin.nca.notifications.States
import app.notifications.api.NotificationDetailsResponse
import app.notifications2.NotificationRepository

class NotificationsViewModel : BaseViewModel() {

    lateinit var notificationsRepo: NotificationRepository
    val notificationsLiveData = MutableLiveData<NotificationDetailsResponse>()
    /**
     * Both states read notificationsRepo lazily. Touching either before loadNotifications throws,
     * and later calls reuse the same repository, so they stay bound to it.
     */
    val primaryState by lazy { States.primary(notificationsRepo.loadingState, notificationsRepo.messages) }
    val secondaryState by lazy { States.secondary(notificationsLiveData, notificationsRepo.messages) }

    fun loadNotifications(jsonData: String) {
        // The repository is built with ApiClient.service on the first call only.
        if (!::notificationsRepo.isInitialized) notificationsRepo = NotificationRepository(ApiClient.service)
        // The fetch runs on the io scheduler and the result is delivered on the main thread, where
        // setting LiveData.value is allowed; the subscription is handed to addDisposable. Errors
        // go to an empty handler, so a failed call leaves the live data unchanged.
        addDisposable(
            notificationsRepo
                .fetchDetail(jsonData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notificationsLiveData.value = it }, { }))
    }
}
