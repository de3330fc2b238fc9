/*
 * Click handler for the camera option that reports PickerOption.CAMERA to the callback and then
 * dismisses the picker dialog.
 */
package app.imagepicker

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.imagepicker.constant.PickerOption
import app.imagepicker.listener.PickerCallback

class CameraOptionClickListener(private val callback: PickerCallback, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onOptionSelected(PickerOption.CAMERA)
        dialog.dismiss()
    }
}
