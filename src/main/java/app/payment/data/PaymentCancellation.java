package app.payment.data;

/** Why the payer left the bank gateway's payment screen without paying. */
public class PaymentCancellation {
    public final String reason;

    public PaymentCancellation(String reason) {
        this.reason = reason;
    }
}
