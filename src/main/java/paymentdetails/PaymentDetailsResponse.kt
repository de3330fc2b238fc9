package paymentdetails

/**
 * A payment details answer, as app.dispatch3.CallbackDispatcher kind 19 receives it.
 */
class PaymentDetailsResponse
