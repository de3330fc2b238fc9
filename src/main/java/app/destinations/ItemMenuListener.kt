/*
 * When a row's menu is tapped, stores the row position in activity.actionIndex and shows an
 * untitled sheet with Edit and Delete entries. The choice is handed to ActionOptionListener.
 */
package app.destinations

import app.booking.DialogListItem
import app.bottomsheet.ItemListBottomSheet
import app.destination.adapter.DestinationListAdapter

import org.drarolin.nca.R
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity

class ItemMenuListener(private val activity: ClientDestinationsActivity) : DestinationListAdapter.OnPositionClickListener {
    override fun onPositionClick(position: Int) {
        activity.actionIndex = position
        val options = ArrayList<DialogListItem>()
        // The order matters, because ActionOptionListener treats index 0 as edit and index 1 as
        // delete.
        options.add(DialogListItem(activity.getString(R.string.edit), R.drawable.ic_edit_rose))
        options.add(DialogListItem(activity.getString(R.string.delete), R.drawable.ic_trash))
        ItemListBottomSheet("", options, ActionOptionListener(activity)).show(activity.supportFragmentManager, "SORT_BY")
    }
}
