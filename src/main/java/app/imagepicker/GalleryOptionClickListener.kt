/*
 * Click handler for the gallery option that reports PickerOption.GALLERY to the callback and then
 * dismisses the picker dialog.
 */
package app.imagepicker

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.imagepicker.constant.PickerOption
import app.imagepicker.listener.PickerCallback

class GalleryOptionClickListener(private val callback: PickerCallback, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onOptionSelected(PickerOption.GALLERY)
        dialog.dismiss()
    }
}
