/*
 * Reacts to the date-range tab chosen in a StringListBottomSheet on NotificationsListActivity. Tab
 * 0 reloads the full list with the activity's page size and number, tab 1 reloads only today's
 * notifications, and tab 2 opens a date picker. Each tab first empties the list and sets the label
 * from list. The chosen position is then stored in activity.sortMode, which decides whether the
 * next pick acts.
 */
package app.notifications

import app.bottomsheet.StringListBottomSheet
import com.google.gson.Gson
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.drarolin.nca.notifications.NotificationsListActivity
import notificationrequest.NotificationsFilter
import notificationrequest.NotificationsRequest
import java.util.Calendar

class NotificationsTabListener internal constructor(
    private val activity: NotificationsListActivity,
    private val list: ArrayList<String>
) : StringListBottomSheet.ItemSelectedListener {
    override fun onItemSelected(position: Int) {

        // The date tab reopens the picker even when it is already selected
        if(position == 2 || activity.sortMode!=position) {

            when (position) {
                0 -> {
                    activity.notifications=ArrayList()
                    // list must have an entry at the chosen position, or this throws
                    // IndexOutOfBoundsException.
                    activity.todayText.text = list[position]
                    activity.setupRecyclerView()
                    val request = NotificationsRequest()
                    val filter = NotificationsFilter()
                    filter.pageSize = activity.pageSize
                    filter.pageNumber = activity.pageNumber
                    request.filter = filter
                    request.type = "notification"
                    request.action = "list"
                    // Serialised to JSON because loadNotifications takes the request as a string.
                    val requestType = Gson().toJson(request)
                    activity.loadNotifications(requestType)
                }
                1 -> {
                    activity!!.notifications = ArrayList()
                    activity!!.todayText.text = list[position]
                    activity!!.setupRecyclerView()
                    activity!!.loadNotifications(
                        activity!!.buildNotificationsRequest(
                            activity!!.getCurrentDate() + " 00:00:00",
                            activity!!.getCurrentDate() + " 23:59:59"
                        )
                    )
                }
                2 -> {
                    activity!!.notifications = ArrayList()
                    activity!!.todayText.text = list[position]

                        val calendar = Calendar.getInstance()
                        // Unlike tabs 0 and 1, this branch neither rebuilds the recycler view nor
                        // loads anything. The picker opens on today's date and reports the chosen
                        // date to a JobAdapter made for the activity.
                        val datePickerDialog2 = DatePickerDialog.newInstance(
                            JobAdapter(activity!!),
                            calendar[Calendar.YEAR],
                            calendar[Calendar.MONTH],
                            calendar[Calendar.DAY_OF_MONTH]
                        )
                        datePickerDialog2.version = DatePickerDialog.Version.VERSION_2
                        datePickerDialog2.show(
                            activity!!.supportFragmentManager,
                            "Datepickerdialog"
                        )

                    }

            }
        }
            // Runs for every position, including those skipped above or with no branch. Example:
            // with sortMode 1, picking 1 again does nothing, while picking 2 twice opens the
            // picker both times.
            activity!!.sortMode=position
    }
    }
