/*
 * Gson model for asking the server to email a transaction receipt; each field is sent under its
 * SerializedName key.
 */
package payment.model;

import com.google.gson.annotations.SerializedName;

public class EmailReceiptRequest extends BaseRequest {

    @SerializedName("EmailTo")
    public String emailTo;
    @SerializedName("DateTimeLocalTrxn")
    public String dateTimeLocalTrxn;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("TransactionId")
    public String transactionId;
    @SerializedName("MerchantId")
    public String merchantId;
    @SerializedName("SecureHash")
    public String secureHash;
    @SerializedName("TransactionChannel")
    public String transactionChannel;
    @SerializedName("ExternalReceiptNumber")
    public String externalReceiptNumber;

    /**
     * A second receipt-number field under a different JSON key, set independently of
     * externalReceiptNumber.
     */
    @SerializedName("ExternalReceiptNo")
    public String externalReceiptNo;
}
