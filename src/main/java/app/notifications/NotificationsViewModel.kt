package app.notifications

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.core.AppHelper
import app.dispatch3.CallbackDispatcher
import notificationlist.NotificationsResult
import app.notifications2.NotificationRepository

class NotificationsViewModel : BaseViewModel() {

    lateinit var notificationsRepo: NotificationRepository
    val notificationsLiveData = MutableLiveData<NotificationsResult>()
    /**
     * Both states read notificationsRepo lazily. Touching either before loadNotifications throws,
     * and later calls that replace the repository do not rebind them.
     */
    val primaryState by lazy { notificationsRepo.loadingState }
    val secondaryState by lazy { notificationsRepo.messages }

    fun loadNotifications(jsonData: String) {
        notificationsRepo = NotificationRepository(AppHelper.tertiary)
        addDisposable(
            notificationsRepo
                .fetchNotifications(jsonData)
                .subscribeOn(tn.a_2.b())
                .observeOn(wm.a_2.a())
                .subscribe(CallbackDispatcher(this, 22)))
    }
}
