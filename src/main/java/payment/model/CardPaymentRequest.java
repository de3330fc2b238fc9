/*
 * Gson model for a card payment request: each field is written under the JSON key in its
 * SerializedName, so renaming a Java field leaves the wire name unchanged. Amounts, dates and
 * codes are plain strings, so any format rule is up to whoever fills them in. The strings start
 * null and the booleans false, except isWebRequest.
 */
package payment.model;

import com.google.gson.annotations.SerializedName;

public class CardPaymentRequest extends BaseRequest {

    @SerializedName("CurrencyCodeTrxn")
    public String currencyCode;
    @SerializedName("MerchantReference")
    public String merchantReference;
    @SerializedName("ReturnURL")
    public String returnUrl;
    @SerializedName("AmountTrxn")
    public String amountTrxn;
    @SerializedName("DateTimeLocalTrxn")
    public String dateTimeLocalTrxn;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("MerchantId")
    public String merchantId;
    @SerializedName("SecureHash")
    public String secureHash;

    /**
     * Starts true, so together with IsMobileSDK from the parent both flags are sent as true unless
     * a caller clears them.
     */
    @SerializedName("IsWebRequest")
    public boolean isWebRequest = true;
    @SerializedName("SystemTraceNr")
    public String systemTraceNr;
    @SerializedName("POSEntryMode")
    public String posEntryMode;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("ISFromPOS")
    public boolean isFromPos;
    @SerializedName("ProcessingCode")
    public String processingCode;
    @SerializedName("ThreeDSenrolled")
    public String threeDsEnrolled;
    @SerializedName("PAN")
    public String pan;
    @SerializedName("ThreeDSstatus")
    public String threeDsStatus;
    @SerializedName("CardAcceptorTerminalID")
    public String cardAcceptorTerminalId;
    @SerializedName("VerType")
    public String verType;
    @SerializedName("MessageTypeID")
    public String messageTypeId;
    @SerializedName("ThreeDSXID")
    public String threeDsXid;
    @SerializedName("Message")
    public String message;
    @SerializedName("CardAcceptorIDcode")
    public String cardAcceptorIdCode;
    @SerializedName("Success")
    public boolean success;
    @SerializedName("ThreeDSECI")
    public String threeDsEci;
    @SerializedName("cvv2")
    public String cvv2;
    @SerializedName("VerToken")
    public String verToken;
    @SerializedName("DateExpiration")
    public String dateExpiration;
}
