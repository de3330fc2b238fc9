/*
 * Describes a payment's status as read by Gson from PascalCase JSON keys, covering amount, payer,
 * references, dates, and the paid, cancelled and max-attempt flags. Every flag and number is
 * boxed, so an absent key leaves it null.
 */
package app.payment.model2;

import com.google.gson.annotations.SerializedName;

public class PaymentStatusResponse {

    @SerializedName("Success")
    public Boolean success;

    @SerializedName("Message")
    public String message;

    @SerializedName("Reference")
    public String reference;

    /**
     * Integer-typed, so a JSON number with a fractional part makes Gson parsing fail.
     */
    @SerializedName("AmountTrxn")
    public Integer amountTrxn;

    @SerializedName("Scheme")
    public String scheme;

    @SerializedName("Payer")
    public String payer;

    @SerializedName("PaidThrough")
    public String paidThrough;

    @SerializedName("Date")
    public String date;

    @SerializedName("MerchantReference")
    public String merchantReference;

    /**
     * Unboxing a null here, as in if (isPaid), throws NullPointerException; use
     * Boolean.TRUE.equals(isPaid) or check for null first.
     */
    @SerializedName("IsPaid")
    public Boolean isPaid;

    @SerializedName("PayerName")
    public String payerName;

    @SerializedName("CubeTxnId")
    public Integer cubeTxnId;

    @SerializedName("ExternalTxnId")
    public String externalTxnId;

    @SerializedName("NetworkReference")
    public String networkReference;

    @SerializedName("IsTahweelPaid")
    public Boolean isTahweelPaid;

    @SerializedName("IsAlreadyPaid")
    public Boolean isAlreadyPaid;

    @SerializedName("SystemReference")
    public Integer systemReference;

    @SerializedName("IsReachedMaxNumOfPayment")
    public Boolean isReachedMaxNumOfPayment;

    @SerializedName("IsCancelled")
    public Boolean isCancelled;

    @SerializedName("IsMVisaPaid")
    public Boolean isMVisaPaid;

    @SerializedName("SystemTxnId")
    public String systemTxnId;

    @SerializedName("TxnDate")
    public String txnDate;

    public PaymentStatusResponse() {
    }

}
