/*
 * Gson model for a bare Success flag and Message text from PascalCase keys.
 */
package app.payment.model2;

import com.google.gson.annotations.SerializedName;

public class ResultResponse {
    @SerializedName("Success")
    public boolean success;

    @SerializedName("Message")
    public String message;

    public ResultResponse() {}
}
