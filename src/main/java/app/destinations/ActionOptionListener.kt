/*
 * Acts on the choice made in the edit/delete option sheet for the destination at
 * activity.actionIndex. Position 0 opens AddDestinationActivity to edit that destination, position
 * 1 asks for delete confirmation, and any other position does nothing.
 */
package app.destinations

import android.content.Intent

import com.google.gson.Gson

import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.ItemListBottomSheet

import org.drarolin.nca.R
import org.drarolin.nca.clientdestinations.AddDestinationActivity
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity

class ActionOptionListener(private val activity: ClientDestinationsActivity) : ItemListBottomSheet.ItemSelectedListener {
    override fun onItemSelected(position: Int) {
        when (position) {
            0 -> {
                val intent = Intent(activity, AddDestinationActivity::class.java)
                val gson = Gson()
                // The destination is sent as a Gson JSON string under EDIT_DESTINATION, so the
                // editor receives text rather than an object.
                intent.putExtra("EDIT_DESTINATION", gson.toJson(activity.destinations[activity.actionIndex]))
                activity.startActivityForResult(intent, activity.destinationsRequestCode)
            }
            1 -> {
                val dialog = ConfirmBottomSheet.newInstance(activity.getString(R.string.are_you_sure_you_want_to_delete), activity.resources.getString(R.string.ok), activity.getString(R.string.no), true, DeleteConfirmListener(activity), CancelDialogListener(activity))
                // Kept on the activity so that CancelDialogListener can dismiss this same sheet.
                activity.bsd = dialog
                dialog.show(activity.supportFragmentManager, "SUCCESS_MESSAGE")
            }
        }
    }
}
