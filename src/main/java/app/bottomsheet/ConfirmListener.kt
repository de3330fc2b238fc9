/*
 * Callback BusinessDetailsBottomSheet calls on a positive tap, before it dismisses.
 */
package app.bottomsheet

interface ConfirmListener {
    fun onConfirm()
}
