/*
 * Callback run when the user taps resend after the countdown ends.
 */
package app.bottomsheet

interface ResendListener {
    fun onResend()
}
