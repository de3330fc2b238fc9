/*
 * Maps the parameters block of a payment request to JSON, each property under the key its
 * SerializedName gives.
 */
package app.payment

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null; jwtToken alone is immutable.
 */
data class PaymentParameters(
    @SerializedName("Files")
    var files: List<Any>? = null,
    @SerializedName("json")
    var json: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("jwtToken")
    val jwtToken: String? = null,
    @SerializedName("status_description")
    var statusDescription: List<String>? = null,
    @SerializedName("payment_type")
    var paymentType: String? = null,
    @SerializedName("order_id")
    var orderId: String? = null
)
