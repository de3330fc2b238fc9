package app.imagepicker.constant

/** Where a picked image comes from: the chooser dialog reports one of these. */
enum class PickerOption {
    CAMERA,
    GALLERY
}
