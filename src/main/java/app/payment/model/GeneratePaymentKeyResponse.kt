/*
 * Gson-mapped response holding one nullable value from the "token" key.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

data class GeneratePaymentKeyResponse(
        @SerializedName("token") val token: String? = null
)
