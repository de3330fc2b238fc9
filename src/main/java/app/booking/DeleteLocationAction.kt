/*
 * Confirm-button listener that deletes the picker's location through its LocationActions, keyed by
 * the picker's request code.
 */
package app.booking

import app.bottomsheet.ConfirmClickListener

class DeleteLocationAction(private val picker: LocationTypePicker) : ConfirmClickListener {
    override fun onConfirmClick() {
        picker.actions.deleteLocation(picker.requestCode)
    }
}
