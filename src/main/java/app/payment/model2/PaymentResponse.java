/*
 * Carries the reply to a payment request as mapped by Gson from PascalCase JSON keys. Success and
 * SystemReference are boxed and stay null when absent, while ChallengeRequired defaults to false.
 */
package app.payment.model2;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {

    @SerializedName("Success")
    public Boolean success;

    @SerializedName("Message")
    public String message;

    @SerializedName("TransactionNo")
    public String transactionNo;

    @SerializedName("NetworkReference")
    public String networkReference;

    @SerializedName("MerchantReference")
    public String merchantReference;

    @SerializedName("SystemReference")
    public Integer systemReference;

    @SerializedName("AuthCode")
    public String authCode;

    @SerializedName("RefNumber")
    public String refNumber;

    @SerializedName("ReceiptNumber")
    public String receiptNumber;

    @SerializedName("ActionCode")
    public String actionCode;

    /**
     * Typed as Object, so Gson fills it with whatever JSON type arrives, such as a String, or a
     * Double for a number.
     */
    @SerializedName("MWActionCode")
    public Object mwActionCode;

    @SerializedName("MWMessage")
    public String mwMessage;

    @SerializedName("ChallengeRequired")
    public boolean challengeRequired;

    @SerializedName("ThreeDSUrl")
    public String threeDsUrl;

    public PaymentResponse() {
    }
}
