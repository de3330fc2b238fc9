/*
 * Handles the row picked in a location's options sheet and hands each choice to the shared
 * LocationTypePicker and its LocationActions. Row 0 edits, rows 1 and 2 open the pick-up/drop-off
 * sheet, and row 3 asks for confirmation before deleting.
 */
package app.booking

import androidx.appcompat.app.AppCompatActivity
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.ItemListBottomSheet
import org.drarolin.nca.R

class LocationChoiceListener(
    private val picker: LocationTypePicker,
    private val activity: AppCompatActivity,
) : ItemListBottomSheet.ItemSelectedListener {

    override fun onItemSelected(selectedPosition: Int) {
        when (selectedPosition) {
            0 -> picker.actions.editLocation(picker.requestCode)
            // The row index itself becomes maxLocation, so row 1 later leads to map selection and
            // row 2 to saved locations.
            1, 2 -> picker.showLocationTypeDialog(activity, selectedPosition)
            // Deletion waits for the confirm button, which runs DeleteLocationAction; any row
            // index above 3 is ignored.
            3 -> {
                val message = activity.resources.getString(R.string.are_you_sure_you_want_to_delete)
                val positiveBtn = activity.resources.getString(R.string.delete_btn)
                val negativeBtn = activity.resources.getString(R.string.cancel)
                val dialog = ConfirmBottomSheet.newInstance(
                    message,
                    positiveBtn,
                    negativeBtn,
                    true,
                    DeleteLocationAction(picker),
                    null,
                )
                dialog.show(activity.supportFragmentManager, "SUCCESS_MESSAGE")
            }
        }
    }
}
