/*
 * Pairs a controller and action name with PaymentParameters as the body Gson serializes for a
 * payment request.
 */
package app.payment

import com.google.gson.annotations.SerializedName

data class PaymentRequest(
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("controller")
    var controller: String? = null,
    @SerializedName("parameters")
    var parameters: PaymentParameters? = null
)
