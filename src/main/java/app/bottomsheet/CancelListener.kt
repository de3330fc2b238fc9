/*
 * Callback BusinessDetailsBottomSheet calls when its negative button is tapped.
 */
package app.bottomsheet

interface CancelListener {
    fun onCancel()
}
