/*
 * Dialog button handler that ignores which button was pressed and always reports a null option to
 * the callback.
 */
package app.imagepicker

import android.content.DialogInterface
import app.imagepicker.listener.PickerCallback

class PickerDismissClickListener(private val callback: PickerCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.onOptionSelected(null)
    }
}
