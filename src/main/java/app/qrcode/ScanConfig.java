package app.qrcode;

import app.payment.errors.PaymentError;
import model.TransactionResult;

/**
 * State of the payment the gateway screens are running, read by PaymentActivity when it closes:
 * state 1 = not completed, 2 = completed with transactionResult, 3 = failed with error; flags
 * tells which screen completed it (1 = QR, 2 = card).
 */
public final class ScanConfig {
    public static int state = 1;
    public static int flags;
    public static TransactionResult transactionResult;
    public static PaymentError error;

    private ScanConfig() {
    }
}
