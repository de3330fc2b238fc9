/*
 * Gson model of Success, Message and TxnId plus the ISOQR string, which stays null when its key is
 * absent.
 */
package app.payment.model2;

import com.google.gson.annotations.SerializedName;

public class TxnQrResponse {
    @SerializedName("Success")
    public boolean success;

    @SerializedName("Message")
    public String message;

    @SerializedName("TxnId")
    public long txnId;

    @SerializedName("ISOQR")
    public String isoQr;

    public TxnQrResponse() {
    }

}
