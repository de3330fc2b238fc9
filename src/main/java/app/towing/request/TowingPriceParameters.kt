/*
 * Gson payload that holds a coordinate pair as strings. It is sent as the parameters of
 * TowingRequest and set through the constructor or the setters.
 */
package app.towing.request

import com.google.gson.annotations.SerializedName

data class TowingPriceParameters(
    @SerializedName("latitude")
    private var latitude: String? = null,
    @SerializedName("longitude")
    private var longitude: String? = null,
) {
    fun setLatitude(latitude: String?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: String?) {
        this.longitude = longitude
    }
}
