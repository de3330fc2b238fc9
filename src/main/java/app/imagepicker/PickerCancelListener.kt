/*
 * When the picker dialog is cancelled, reports a null option to the callback, so no source is
 * chosen.
 */
package app.imagepicker

import android.content.DialogInterface
import app.imagepicker.listener.PickerCallback

class PickerCancelListener(private val callback: PickerCallback) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        callback.onOptionSelected(null)
    }
}
