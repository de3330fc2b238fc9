/*
 * Re-sorts the notifications list held by NotificationsListActivity when a sort option is picked
 * from a StringListBottomSheet. Position 0 uses AllFirstComparator and position 1 uses
 * UnreadFirstComparator. Each updates the sort label, sorts activity.notifications in place and
 * calls refreshList so the list shows the new order. Other positions change nothing.
 */
package app.notifications

import app.bottomsheet.StringListBottomSheet
import org.drarolin.nca.R
import org.drarolin.nca.notifications.NotificationsListActivity
import java.util.Collections

class NotificationsSortListener internal constructor(private val activity: NotificationsListActivity) :
    StringListBottomSheet.ItemSelectedListener {
    override fun onItemSelected(position: Int) {
        when (position) {
            0 -> {
                // The label is a space, the sort title, two spaces and the chosen option's text.
                activity.sortText.text = java.lang.StringBuilder().append(' ')
                    .append(activity.resources.getText(R.string.sort_by_title)).append("  ")
                    .append(activity.resources.getText(R.string.sort_by_all_only)).toString()
                val sortedArrayList = activity.notifications
                val allFirstComparator =
                    AllFirstComparator()
                // A null list, or one with fewer than two items, is not sorted, but refreshList
                // still runs.
                if (sortedArrayList != null) {
                    if (sortedArrayList.size > 1) {
                        // Collections.sort reorders the activity's own list object, so no new list
                        // has to be handed back.
                        Collections.sort(
                            sortedArrayList,
                            allFirstComparator
                        )
                    }
                }
                activity.refreshList()
            }
            1 -> {
                activity.sortText.text = java.lang.StringBuilder().append(' ')
                    .append(activity.resources.getText(R.string.sort_by_title)).append("  ")
                    .append(activity.resources.getText(R.string.sort_by_unread)).toString()
                val sortedArrayList = activity.notifications
                val unreadFirstComparator =
                    UnreadFirstComparator()
                if (sortedArrayList != null) {
                    if (sortedArrayList.size > 1) {
                        Collections.sort(
                            sortedArrayList,
                            unreadFirstComparator
                        )
                    }
                }
                activity.refreshList()
            }
        }
    }


}
