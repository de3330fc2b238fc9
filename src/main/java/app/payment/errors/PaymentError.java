package app.payment.errors;

/** A payment through the bank gateway that failed or was not completed. */
public class PaymentError extends Exception {
    public PaymentError(String message) {
        super(message);
    }
}
