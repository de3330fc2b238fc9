/*
 * Pairs a transportation average, kept as text, with an integer per value from JSON.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

data class ClientRegistrationRecommendation(

    @field:SerializedName("transportation_average")
    val transportationAverage: String? = null,

    @field:SerializedName("per")
    val per: Int? = null
) {
}
