/*
 * Describes a depot as Gson reads it from JSON, each property bound to its snake_case key through
 * SerializedName. Every property is nullable and defaults to null, so keys missing from the
 * payload stay null.
 */
package app.dispatch2

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude are held as strings, so any numeric use must parse them first.
 */
class Depot(
    @SerializedName("id") var id: String? = null,
    @SerializedName("disabled") var disabled: Boolean? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("contact_name") var contactName: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("latitude") var latitude: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("jwtToken") var jwtToken: String? = null,
    @SerializedName("contact_number") var contactNumber: String? = null,
    @SerializedName("longitude") var longitude: String? = null,
    @SerializedName("landmark") var landmark: String? = null,
    @SerializedName("building_no") var buildingNo: String? = null
)
