/*
 * Gson model of one location within a job, carrying its destination, address, contact,
 * location-type and timing fields. Every field is nullable with a null default, so a partial
 * payload still deserializes and missing keys read as null. Coordinates, ordering and ids arrive
 * as strings. Load and dispatcher are untyped, so Gson fills them with its generic structures,
 * such as lists, maps, strings or doubles.
 */
package app.model2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JobLocation(
	@field:SerializedName("ordering")
	val ordering: String? = null,

	@field:SerializedName("destination_id")
	val destinationId: String? = null,

	@field:SerializedName("latitude")
	val latitude: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("destination_name")
	val destinationName: String? = null,

	@field:SerializedName("gate_name")
	val gateName: String? = null,

	@field:SerializedName("address_name")
	val addressName: String? = null,

	@field:SerializedName("location_type_name_ar")
	val locationTypeNameAr: String? = null,

	@field:SerializedName("governorate_name")
	val governorateName: String? = null,

	@field:SerializedName("city_name")
	val cityName: String? = null,

	@field:SerializedName("load")
	val load: List<Any>? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("location_type_name")
	val locationTypeName: String? = null,

	@field:SerializedName("location_type_label")
	val locationTypeLabel: String? = null,

	@field:SerializedName("landmark")
	val landmark: String? = null,

	@field:SerializedName("dispatcher")
	val dispatcher: Any? = null,

	@field:SerializedName("longitude")
	val longitude: String? = null,

	@field:SerializedName("contact_name")
	val contactName: String? = null,

	@field:SerializedName("address")
	val address: String? = null,

	@field:SerializedName("client_destination_id")
	val clientDestinationId: String? = null,

	@field:SerializedName("building_no")
	val buildingNo: String? = null,

	@field:SerializedName("job_location_status")
	val jobLocationStatus: String? = null,

	@field:SerializedName("location_type")
	val locationType: String? = null,

	@field:SerializedName("contact_number")
	val contactNumber: String? = null,

	@field:SerializedName("location_type_id")
	val locationTypeId: String? = null,

	@field:SerializedName("time")
	val time: String? = null,

	@field:SerializedName("cutoff_time")
	val cutoffTime: String? = null
)
