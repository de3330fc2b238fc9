/*
 * Forwards the dialog's dismissal to an optional DismissListener; when none was supplied,
 * dismissal does nothing further.
 */
package app.imagepicker

import android.content.DialogInterface
import app.imagepicker.listener.DismissListener

class PickerDismissListener(private val dismissListener: DismissListener?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        dismissListener?.apply {
            onDismiss()
        }
    }
}
