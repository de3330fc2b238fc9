/*
 * Shows a second sheet that asks whether the next location is a pick-up or a drop-off point, then
 * forwards that type and the request code to LocationActions. The earlier choice, passed in as
 * maxLocation, decides between map selection and saved-location selection.
 */
package app.booking

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.bottomsheet.ItemListBottomSheet
import org.drarolin.nca.R

class LocationTypePicker(
    private val context: Context,
    val requestCode: Int,
    val actions: LocationActions,
) {

    companion object {
        const val PICK_UP_LOCATION = "PICK_UP"
        const val DROP_OFF_LOCATION = "DROP_OFF"
    }

    /**
     * The strings come from the constructor's context, while the sheet is shown on the given
     * activity's fragment manager.
     */
    fun showLocationTypeDialog(activity: AppCompatActivity, maxLocation: Int) {
        val title = context.getString(R.string.choose_type_of_next_location)
        val items = arrayListOf(
            DialogListItem(
                context.getString(R.string.location_pick_up_title),
                R.drawable.ic_add_green,
            ),
            DialogListItem(
                context.getString(R.string.location_drop_off_title),
                R.drawable.ic_add_black,
            ),
        )
        val dialog = ItemListBottomSheet(title, items, object : ItemListBottomSheet.ItemSelectedListener {
            override fun onItemSelected(selectedPosition: Int) {
                // maxLocation is the option (1 or 2) chosen in LocationChoiceListener
                when (selectedPosition) {
                    // Example: maxLocation 2 with the pick-up row calls
                    // selectSavedLocation(requestCode, "PICK_UP"); a maxLocation other than 1 or 2
                    // does nothing.
                    0 -> when (maxLocation) {
                        1 -> actions.selectLocationOnMap(requestCode, PICK_UP_LOCATION)
                        2 -> actions.selectSavedLocation(requestCode, PICK_UP_LOCATION)
                    }
                    1 -> when (maxLocation) {
                        1 -> actions.selectLocationOnMap(requestCode, DROP_OFF_LOCATION)
                        2 -> actions.selectSavedLocation(requestCode, DROP_OFF_LOCATION)
                    }
                }
            }
        })
        dialog.show(activity.supportFragmentManager, "LOCATION_DIALOG")
    }
}
