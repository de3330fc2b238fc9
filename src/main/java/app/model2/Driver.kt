/*
 * Gson model of a driver profile, each field bound to its JSON key through the backing-field
 * annotation. @Keep stops code shrinking from removing the class, and every value defaults to null
 * when its key is absent.
 */
package app.model2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Driver(

	@field:SerializedName("is_enabled")
	val isEnabled: Boolean? = null,

	@field:SerializedName("alternative_mobile")
	val alternativeMobile: String? = null,

	@field:SerializedName("profile_image")
	val profileImage: String? = null,

	@field:SerializedName("mobile")
	val mobile: String? = null,

	@field:SerializedName("driver_code")
	val driverCode: String? = null,

	@field:SerializedName("last_name")
	val lastName: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("first_name")
	val firstName: String? = null,

	@field:SerializedName("license_number")
	val licenseNumber: String? = null
)
