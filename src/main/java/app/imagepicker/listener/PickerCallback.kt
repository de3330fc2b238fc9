package app.imagepicker.listener

import app.imagepicker.constant.PickerOption

/** Receives the chooser's answer; null when the dialog was cancelled or dismissed. */
interface PickerCallback {
    fun onOptionSelected(option: PickerOption?)
}
