/*
 * Lists of reason strings keyed by rating, rate_1 through rate_5; a rating missing from the JSON
 * leaves its list null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ClientRateReason(
    @SerializedName("rate_4") val rate4: List<String>? = null,
    @SerializedName("rate_3") val rate3: List<String>? = null,
    @SerializedName("rate_5") val rate5: List<String>? = null,
    @SerializedName("rate_2") val rate2: List<String>? = null,
    @SerializedName("rate_1") val rate1: List<String>? = null
)
