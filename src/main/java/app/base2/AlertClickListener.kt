/*
 * On click, opens the job group's details through a JobGroupNavigator built from the notification
 * payload; null fields become empty strings, except jobStatusGroupNamespace, which is passed as it
 * is.
 */
package app.base2

import android.app.Activity
import android.view.View
import app.notifications.JobGroupNavigator
import app.notifications.NotificationMessage

/**
 * Click on an in-app alert (kind 0): opens the booking its notification payload names.
 */
class AlertClickListener(
    private val activity: Activity,
    private val message: NotificationMessage,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(message.payload) {
            JobGroupNavigator(
                activity, jobGroupId ?: "", jobId ?: "", jobCode ?: "", jobTypeNamespace ?: "",
                jobStatusGroupNamespace, clientAppAction ?: "", chosenType ?: "", false
            ).openJobGroupDetails()
        }
    }
}
