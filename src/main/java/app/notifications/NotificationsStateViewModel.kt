package app.notifications

import base.BaseViewModel
import notificationstate.NotificationsStateResult
import app.notifications2.NotificationRepository
import app.util.SingleLiveEvent

class NotificationsStateViewModel : BaseViewModel() {



    lateinit var notificationsRepo: NotificationRepository
    val notificationsLiveData = SingleLiveEvent<NotificationsStateResult>()
    /**
     * Lazy reads of a lateinit repository. Assign notificationsRepo before first access or it
     * throws.
     */
    val primaryState by lazy { notificationsRepo.loadingState }
    val secondaryState by lazy { notificationsRepo.messages }


}
