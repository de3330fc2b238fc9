package model;

import com.google.gson.Gson;

/**
 * Outcome of a payment through the bank gateway, handed to MerchantRequest.callback. toString()
 * gives it as JSON, which is what the app sends on with job/pay.
 */
public class TransactionResult {
    public Boolean success;
    public Boolean isPaid;
    public String message;
    public String merchantReference;
    public String networkReference;
    public String systemReference;
    public String payer;
    public String payerName;
    public String txnDate;
    public String merchantId;
    public String terminalId;
    public String currencyCode;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
