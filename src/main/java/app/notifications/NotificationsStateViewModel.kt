/*
 * Holds notification list state for a screen: a single-delivery live event carrying
 * NotificationsResponse data, plus two combined states built lazily from States.
 */
package app.notifications

import base.BaseViewModel
import app.notifications.NotificationsResponse
import org.drarolin.nca.notifications.States
import app.notifications2.NotificationRepository
import app.util.SingleLiveEvent

class NotificationsStateViewModel : BaseViewModel() {



    /**
     * Nothing here assigns it, so it must be set before primaryState or secondaryState is first
     * read; otherwise that read throws.
     */
    lateinit var notificationsRepo: NotificationRepository
    val notificationsLiveData = SingleLiveEvent<NotificationsResponse>()
    val primaryState by lazy { States.primary(notificationsRepo.loadingState, notificationsRepo.messages) }
    val secondaryState by lazy { States.secondary(notificationsLiveData, notificationsRepo.messages) }


}
