/*
 * Holds load details for a job, including an optional list of commodity items, which Gson fills
 * from the annotated JSON keys; it is passed between Android components as a Parcelable.
 * writeToParcel writes the commodity list first and then eleven strings in declaration order. The
 * Parcel constructor reads them in that exact order, so adding or moving a field means changing
 * both.
 */
package app.driver

import android.os.Parcel
import android.os.Parcelable

import app.job.model.CommodityItem

import com.google.gson.annotations.SerializedName

data class JobDetails(

	@SerializedName("commodity")
	val commodity: ArrayList<CommodityItem>? = null,

	@SerializedName("first_booking_code")
	val firstBookingCode: String? = null,

	@SerializedName("unit_number")
	val unitNumber: String? = null,

	@SerializedName("first_container_number")
	val firstContainerNumber: String? = null,

	@SerializedName("second_shipping_line")
	val secondShippingLine: String? = null,

	@SerializedName("first_shipping_line")
	val firstShippingLine: String? = null,

	@SerializedName("second_container_number")
	val secondContainerNumber: String? = null,

	@SerializedName("load_weight")
	val loadWeight: String? = null,

	@SerializedName("description")
	val description: String? = null,

	@SerializedName("special_cases")
	val specialCases: String? = null,

	@SerializedName("second_booking_code")
	val secondBookingCode: String? = null,

	@SerializedName("load_type_name")
	val loadTypeName: String? = null
) : Parcelable {
	constructor(parcel: Parcel) : this(
		// presence flag, then size and the items themselves
		if (parcel.readInt() == 0) null else {
			// The size sets both the list capacity and the loop count. Each item must be read in
			// the same CommodityItem format that writeToParcel used.
			val size = parcel.readInt()
			ArrayList<CommodityItem>(size).apply {
				for (i in 0 until size) {
					add(CommodityItem.CREATOR.createFromParcel(parcel))
				}
			}
		},
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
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
		// An empty list still writes 1 and then size 0, so it reads back as an empty list, not
		// null.
		if (commodity == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(commodity.size)
			for (item in commodity) {
				item.writeToParcel(parcel, flags)
			}
		}
		// This order must match the positional readString arguments in the Parcel constructor, or
		// values land in the wrong fields.
		parcel.writeString(firstBookingCode)
		parcel.writeString(unitNumber)
		parcel.writeString(firstContainerNumber)
		parcel.writeString(secondShippingLine)
		parcel.writeString(firstShippingLine)
		parcel.writeString(secondContainerNumber)
		parcel.writeString(loadWeight)
		parcel.writeString(description)
		parcel.writeString(specialCases)
		parcel.writeString(secondBookingCode)
		parcel.writeString(loadTypeName)
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<JobDetails> {
		override fun createFromParcel(parcel: Parcel): JobDetails {
			return JobDetails(parcel)
		}

		override fun newArray(size: Int): Array<JobDetails?> {
			return arrayOfNulls(size)
		}
	}
}
