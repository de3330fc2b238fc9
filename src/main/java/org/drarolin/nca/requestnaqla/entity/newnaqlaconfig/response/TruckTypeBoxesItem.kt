/*
 * Holds one truck box entry that Gson reads from the JSON keys given in @SerializedName, with
 * every field kept as a nullable String. It also writes itself to and reads itself back from an
 * Android Parcel, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TruckTypeBoxesItem(

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("length")
	val length: String? = null,

	@field:SerializedName("width")
	val width: String? = null,

	@field:SerializedName("weight")
	val weight: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("height")
	val height: String? = null,

	@field:SerializedName("truck_type_id")
	val truckTypeId: String? = null
) : Parcelable {
	/**
	 * Reads seven strings in the order writeToParcel writes them: name, length, width, weight, id,
	 * height, truckTypeId. Reordering either side would put values into the wrong properties.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(length)
		parcel.writeString(width)
		parcel.writeString(weight)
		parcel.writeString(id)
		parcel.writeString(height)
		parcel.writeString(truckTypeId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<TruckTypeBoxesItem> {
			override fun createFromParcel(parcel: Parcel): TruckTypeBoxesItem {
				return TruckTypeBoxesItem(parcel)
			}

			override fun newArray(size: Int): Array<TruckTypeBoxesItem?> {
				return arrayOfNulls(size)
			}
		}
	}
}
