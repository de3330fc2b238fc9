package callbacks

import app.job.payload.Payload
import app.notifications.NotificationMessage
import org.greenrobot.eventbus.EventBus

/**
 * Work posted to the main thread when a push arrives while the app is in front. Kind 1 hands the
 * push to the open screen as a NotificationMessage event (BaseActivity shows it as an alert).
 */
class IndexedCallback(
    private val payload: Payload,
    private val title: String,
    private val message: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 1) EventBus.getDefault().post(NotificationMessage(payload, title, message))
    }
}
