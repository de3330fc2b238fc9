/*
 * Gson request body whose authToken serializes as auth_token, null by default.
 */
package app.payment3

import com.google.gson.annotations.SerializedName

data class CheckPaymentOrderRequest(
    @SerializedName("auth_token") val authToken: String? = null
)
