/*
 * Billing details that Gson writes under snake_case JSON keys given by @SerializedName. Most
 * address and shipping fields default to "NA", while the name, phone and email fields default to
 * empty strings, so an instance built with no arguments still has a non-null value for every key.
 * The properties are private, so other Kotlin code only sets them here for serialization.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

data class BillingData(
        @SerializedName("country") private val country: String = "NA",
        @SerializedName("city") private val city: String = "NA",
        @SerializedName("last_name") private val lastName: String = "",
        @SerializedName("building") private val building: String = "NA",
        @SerializedName("street") private val street: String = "NA",
        @SerializedName("shipping_method") private val shippingMethod: String = "NA",
        @SerializedName("phone_number") private val phoneNumber: String = "",
        @SerializedName("state") private val state: String = "NA",
        @SerializedName("floor") private val floor: String = "NA",
        @SerializedName("postal_code") private val postalCode: String = "NA",
        @SerializedName("first_name") private val firstName: String = "",
        @SerializedName("apartment") private val apartment: String = "NA",
        @SerializedName("email") private val email: String = ""
)
