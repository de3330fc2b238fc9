/*
 * Gson-mapped parameters for a towing request, carrying contact name and number, address, time and
 * map position.
 */
package app.towing

import com.google.gson.annotations.SerializedName

/**
 * Every value, including latitude, longitude and the is_towing flag, is a nullable string, so
 * coordinates and the flag are sent as text formatted by whoever fills them.
 */
data class TowingParameters(
    @SerializedName("contact_name") var contactName: String? = null,
    @SerializedName("is_towing") var isTowing: String? = null,
    @SerializedName("latitude") var latitude: String? = null,
    @SerializedName("time") var time: String? = null,
    @SerializedName("contact_number") var contactNumber: String? = null,
    @SerializedName("longitude") var longitude: String? = null,
    @SerializedName("address") var address: String? = null
)
