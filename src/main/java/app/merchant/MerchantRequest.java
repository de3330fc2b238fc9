/*
 * Holds the inputs for one merchant lookup, which MerchantDataCallback reads when the reply
 * arrives. The result listener is static, so every request shares it and the last assignment wins.
 */
package app.merchant;

import android.app.ProgressDialog;
import android.content.Context;

import app.payment.data.PaymentCancellation;
import model.TransactionResult;

import app.payment.errors.PaymentError;

public class MerchantRequest {
    public String merchantName;
    public String merchantId;
    public String storeId;
    public double amount = 0.0;
    public int amountType = 0; // 0 = use the merchant's currency, otherwise the currency code
    public String currency;
    public int paymentType;
    public Context context;
    /**
     * Static, so every MerchantRequest and every callback see the same single listener.
     */
    public static Listener callback;
    public ProgressDialog progressDialog;



    public MerchantRequest(Context context) {
        this.context = context;
    }

    public interface Listener {
        void onResult(TransactionResult result);
        void onError(PaymentError error);
        void onCancel(PaymentCancellation cancelCode);
    }

}
