/*
 * Holds a driver's identity and contact fields, which Gson fills from the JSON keys named in each
 * annotation, and lets the object pass between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. Both must change together.
 */
package app.driver

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Driver(

	@SerializedName("is_enabled")
	val isEnabled: Boolean? = null,

	@SerializedName("alternative_mobile")
	val alternativeMobile: String? = null,

	@SerializedName("profile_image")
	val profileImage: String? = null,

	@SerializedName("mobile")
	val mobile: String? = null,

	@SerializedName("driver_code")
	val driverCode: String? = null,

	@SerializedName("last_name")
	val lastName: String? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("first_name")
	val firstName: String? = null,

	@SerializedName("license_number")
	val licenseNumber: String? = null
) : Parcelable {
	/**
	 * Reads values in write order. A leading 0 means isEnabled was null; otherwise the next int
	 * gives its value.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The outer argument is evaluated first, so a non-null value writes flag 1 and then the
		// value. False becomes 1,0, and null becomes a single 0.
		parcel.writeInt(if (isEnabled == null) 0 else {
			parcel.writeInt(1)
			if (isEnabled) 1 else 0
		})
		parcel.writeString(alternativeMobile)
		parcel.writeString(profileImage)
		parcel.writeString(mobile)
		parcel.writeString(driverCode)
		parcel.writeString(lastName)
		parcel.writeString(id)
		parcel.writeString(firstName)
		parcel.writeString(licenseNumber)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
	 * unparcelling.
	 */
	companion object CREATOR : Parcelable.Creator<Driver> {
		override fun createFromParcel(parcel: Parcel): Driver {
			return Driver(parcel)
		}

		override fun newArray(size: Int): Array<Driver?> {
			return arrayOfNulls(size)
		}
	}
}
