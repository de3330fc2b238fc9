/*
 * Tells DiffUtil how two lists differ, with mode choosing recent contacts or job group items.
 * areItemsTheSame matches rows, and DiffUtil asks areContentsTheSame only for matched pairs to
 * decide whether a row is rebound.
 */
package app.contacts

import androidx.recyclerview.widget.DiffUtil
import app.recent.RecentContact
import app.job.model.JobGroupItem

class RecentContactDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>,
    // 0 compares recent contacts, any other value compares job group items
    private val mode: Int
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Mode 0 relies on RecentContact's equals; other modes cast both entries, so lists holding
     * other types throw ClassCastException.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            0 -> oldList[oldItemPosition] == newList[newItemPosition]
            else -> {
                val oldJobGroupItem = oldList[oldItemPosition] as JobGroupItem
                val newJobGroupItem = newList[newItemPosition] as JobGroupItem
                oldJobGroupItem.id.equals(newJobGroupItem.id)
            }
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            0 -> {
                // A row keeps its identity while its number stays the same, even if other fields
                // change; areContentsTheSame then decides whether it is redrawn.
                val oldRecentContactItem = oldList[oldItemPosition] as RecentContact
                val newRecentContactItem = newList[newItemPosition] as RecentContact
                (oldRecentContactItem.contactNumber == newRecentContactItem.contactNumber)
            }
            else -> {
                // id is compared by reference here but with equals in areContentsTheSame.
                val oldJobGroupItem = oldList[oldItemPosition] as JobGroupItem
                val newJobGroupItem = newList[newItemPosition] as JobGroupItem
                (oldJobGroupItem.id === newJobGroupItem.id)
            }
        }

    }

    /**
     * No payload is given, so changed rows get a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
