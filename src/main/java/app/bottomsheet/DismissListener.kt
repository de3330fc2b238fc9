/*
 * Callback ConfirmBottomSheet calls when its visible negative button is tapped.
 */
package app.bottomsheet

interface DismissListener {
    fun onDismiss()
}
