/*
 * Holds one job location as Gson reads it from JSON, each property bound by its SerializedName key
 * to a nullable field that defaults to null, so a missing key leaves null rather than failing.
 * Every typed value, coordinates and ordering included, arrives as text, and callers parse any
 * numbers themselves.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Because load and dispatcher are typed Any, Gson fills them with its generic shapes: JSON objects
 * become maps, arrays become lists and numbers become Double values, so a load entry of 3 reads
 * back as 3.0 and callers must cast before use. Data class equality compares all twenty-six
 * properties.
 */
data class JobLocationItem(

    @SerializedName("ordering")
    val ordering: String? = null,

    @SerializedName("destination_id")
    val destinationId: String? = null,

    @SerializedName("latitude")
    val latitude: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("destination_name")
    val destinationName: String? = null,

    @SerializedName("gate_name")
    val gateName: String? = null,

    @SerializedName("address_name")
    val addressName: String? = null,

    @SerializedName("location_type_name_ar")
    val locationTypeNameAr: String? = null,

    @SerializedName("governorate_name")
    val governorateName: String? = null,

    @SerializedName("city_name")
    val cityName: String? = null,

    @SerializedName("load")
    val load: List<Any?>? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("location_type_name")
    val locationTypeName: String? = null,

    @SerializedName("landmark")
    val landmark: String? = null,

    @SerializedName("dispatcher")
    val dispatcher: Any? = null,

    @SerializedName("longitude")
    val longitude: String? = null,

    @SerializedName("contact_name")
    val contactName: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("client_destination_id")
    val clientDestinationId: String? = null,

    @SerializedName("building_no")
    val buildingNo: String? = null,

    @SerializedName("job_location_status")
    val jobLocationStatus: String? = null,

    @SerializedName("location_type")
    val locationType: String? = null,

    @SerializedName("contact_number")
    val contactNumber: String? = null,

    @SerializedName("location_type_id")
    val locationTypeId: String? = null,

    @SerializedName("time")
    val time: String? = null,

    @SerializedName("cutoff_time")
    val cutoffTime: String? = null
)
