/*
 * Callback ConfirmBottomSheet calls after dismissing itself on a positive tap.
 */
package app.bottomsheet

interface ConfirmClickListener {
    fun onConfirmClick()
}
