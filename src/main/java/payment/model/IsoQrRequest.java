/*
 * Gson model for a request carrying an ISO QR payload with mobile number and merchant reference;
 * txnId is a primitive long, so an unset id is sent as 0.
 */
package payment.model;

import com.google.gson.annotations.SerializedName;

public class IsoQrRequest extends BaseRequest {

    @SerializedName("DateTimeLocalTrxn")
    public String dateTimeLocalTrxn;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("MerchantId")
    public String merchantId;
    @SerializedName("SecureHash")
    public String secureHash;
    @SerializedName("ISOQR")
    public String isoQr;
    @SerializedName("MobileNumber")
    public String mobileNumber;
    @SerializedName("MerchantReference")
    public String merchantReference;
    @SerializedName("TxnId")
    public long txnId;

}
