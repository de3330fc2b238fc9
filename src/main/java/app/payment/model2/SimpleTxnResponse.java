/*
 * Gson model of a Success flag, a Message and a long TxnId, which reads 0 when absent.
 */
package app.payment.model2;

import com.google.gson.annotations.SerializedName;

public class SimpleTxnResponse {

    @SerializedName("Success")
    public boolean success;

    @SerializedName("Message")
    public String message;

    @SerializedName("TxnId")
    public long txnId;

    public SimpleTxnResponse() {
    }

}
