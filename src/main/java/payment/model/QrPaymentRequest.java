/*
 * Gson model for a QR payment request with the amount as a string. Java serialization skips
 * mobileSdk, since BaseRequest is not Serializable; on reading, its initializer sets it back to
 * true.
 */
package payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrPaymentRequest extends BaseRequest implements Serializable {

    @SerializedName("TahweelQR")
    public boolean tahweelQr;
    @SerializedName("MerchantReference")
    public String merchantReference;
    @SerializedName("mVisaQR")
    public boolean mVisaQr;
    @SerializedName("DateTimeLocalTrxn")
    public String dateTimeLocalTrxn;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("MerchantId")
    public String merchantId;
    @SerializedName("Amount")
    public String amount;
    @SerializedName("SecureHash")
    public String secureHash;

}
