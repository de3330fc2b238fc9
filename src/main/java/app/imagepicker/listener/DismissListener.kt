package app.imagepicker.listener

/** Told when the chooser dialog goes away. */
interface DismissListener {
    fun onDismiss()
}
