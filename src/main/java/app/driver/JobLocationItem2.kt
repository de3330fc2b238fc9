/*
 * Describes one stop of a job as read by Gson, with every value, coordinates and ordering
 * included, kept as a nullable string. It can be passed between Android components as a Parcelable
 * and, unlike JobItem, keeps the default data class equality over all fields.
 */
package app.driver

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Latitude and longitude arrive as strings, so any code that uses them as numbers must parse them
 * and cope with null or malformed text.
 */
@Parcelize
data class JobLocationItem2(
    @SerializedName("contact_name") val contactName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("ordering") val ordering: String? = null,
    @SerializedName("destination_id") val destinationId: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("destination_name") val destinationName: String? = null,
    @SerializedName("gate_name") val gateName: String? = null,
    @SerializedName("location_type") val locationType: String? = null,
    @SerializedName("location_type_name_ar") val locationTypeNameAr: String? = null,
    @SerializedName("contact_number") val contactNumber: String? = null,
    @SerializedName("location_type_id") val locationTypeId: String? = null,
    @SerializedName("governorate_name") val governorateName: String? = null,
    @SerializedName("city_name") val cityName: String? = null,
    @SerializedName("id") val locationId: String? = null,
    @SerializedName("time") val time: String? = null,
    @SerializedName("job_location_status") val jobLocationStatus: String? = null,
    @SerializedName("cutoff_time") val cutoffTime: String? = null,
    @SerializedName("longitude") val longitude: String? = null
) : Parcelable {
    override fun toString(): String {
        // The text begins with JobLocationItem rather than the class name, and labels locationId
        // as id after its JSON key.
        return "JobLocationItem(contactName=$contactName, address=$address, ordering=$ordering, " +
            "destinationId=$destinationId, latitude=$latitude, description=$description, " +
            "destinationName=$destinationName, gateName=$gateName, locationType=$locationType, " +
            "locationTypeNameAr=$locationTypeNameAr, contactNumber=$contactNumber, locationTypeId=$locationTypeId, " +
            "governorateName=$governorateName, cityName=$cityName, id=$locationId, time=$time, " +
            "jobLocationStatus=$jobLocationStatus, cutoffTime=$cutoffTime, longitude=$longitude)"
    }
}
