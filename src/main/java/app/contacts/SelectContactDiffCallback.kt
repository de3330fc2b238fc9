/*
 * Tells DiffUtil how an old and new list differ, with mode choosing contacts or job group items. A
 * contact keeps its identity across updates while its id is unchanged; only for such pairs does
 * DiffUtil call areContentsTheSame to see whether the row must be redrawn.
 */
package app.contacts

import androidx.recyclerview.widget.DiffUtil
import phonebook.Contact
import app.job.model.JobGroupItem

class SelectContactDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>,
    // 0 compares contacts, any other value compares job group items
    private val mode: Int
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            // Mode 0 uses Contact's equals; other modes cast both entries, so lists holding other
            // types throw ClassCastException.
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
                // Example: an old and a new Contact with equal ids count as one row, whatever
                // their positions.
                val oldContact = oldList[oldItemPosition] as Contact
                val newContact = newList[newItemPosition] as Contact
                (oldContact.id == newContact.id)
            }
            else -> {
                // Item identity compares id by reference (===), while contents compare it with
                // equals.
                val oldJobGroupItem = oldList[oldItemPosition] as JobGroupItem
                val newJobGroupItem = newList[newItemPosition] as JobGroupItem
                (oldJobGroupItem.id === newJobGroupItem.id)
            }
        }

    }

    /**
     * No payload, so changed rows get a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return null
    }
}
