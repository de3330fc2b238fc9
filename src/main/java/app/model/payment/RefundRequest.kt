package app.model.payment

/** The kiosk pay request under the name TransactionService gives it. */
typealias RefundRequest = app.payment.model.PayPaymentRequest
