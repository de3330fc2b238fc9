/*
 * Gson model for querying a transaction's status by txnId; as a primitive long, an unset id is
 * sent as 0.
 */
package payment.model;

import com.google.gson.annotations.SerializedName;

public class TransactionStatusRequest extends BaseRequest {

    @SerializedName("TxnId")
    public long txnId;
    @SerializedName("DateTimeLocalTrxn")
    public String dateTimeLocalTrxn;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("MerchantId")
    public String merchantId;
    @SerializedName("SecureHash")
    public String secureHash;

}
