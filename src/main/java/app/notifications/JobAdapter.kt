/*
 * Turns a date picked in the notifications filter into a whole-day range and reloads the
 * activity's notification list with it.
 */
package app.notifications

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.drarolin.nca.notifications.NotificationsListActivity
import java.util.Locale

/** Date chosen in the notifications filter: loads that day's notifications. */
class JobAdapter(private val activity: NotificationsListActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker's month is zero-based, so month 0 and day 5 format as "-01-05" after the
        // four-digit year.
        val date = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
        activity.setupRecyclerView()
        // The range runs from 00:00:00 to 23:59:59 of the chosen day, and the list is set up again
        // before the load.
        activity.loadNotifications(activity.buildNotificationsRequest("$date 00:00:00", "$date 23:59:59"))
    }
}
