/*
 * Receives the payment choice: 0 for card, 1 otherwise.
 */
package app.payment2

interface PaymentMethodListener {
    fun onMethodSelected(index:Int)
}
