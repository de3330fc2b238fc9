/*
 * Describes a truck size that owns a nested list of TruckTypeBoxesItem, which Gson fills from the
 * "TruckTypeBox" key. writeToParcel writes three strings and then the box list with presence
 * flags. The Parcel constructor reads the strings and hands the list to readTruckTypeBoxes, which
 * reads the same layout back, so both sides must change together.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TruckTypeSizeItem(

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("alias")
	val alias: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("TruckTypeBox")
	val truckTypeBoxes: List<TruckTypeBoxesItem?>? = null
) : Parcelable {
	/**
	 * The three strings are read before the list because writeToParcel writes them first.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		readTruckTypeBoxes(parcel)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(alias)
		parcel.writeString(id)
		// A null list is written as 0; otherwise 1, the size, and a 0/1 presence flag before each element
		val boxes = truckTypeBoxes
		if (boxes == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(boxes.size)
			for (item in boxes) {
				if (item == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					item.writeToParcel(parcel, flags)
				}
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<TruckTypeSizeItem> {
			override fun createFromParcel(parcel: Parcel): TruckTypeSizeItem {
				return TruckTypeSizeItem(parcel)
			}

			override fun newArray(size: Int): Array<TruckTypeSizeItem?> {
				return arrayOfNulls(size)
			}
		}

		/**
		 * For a list [box, null], the parcel holds 1, 2, then 1 and the box's seven strings, then
		 * 0, which rebuilds a two-element list whose second element is null. A leading 0 returns
		 * null rather than an empty list.
		 */
		private fun readTruckTypeBoxes(parcel: Parcel): List<TruckTypeBoxesItem?>? {
			if (parcel.readInt() == 0) {
				return null
			}
			val size = parcel.readInt()
			val boxes = ArrayList<TruckTypeBoxesItem?>(size)
			var i = 0
			while (i != size) {
				boxes.add(if (parcel.readInt() == 0) null else TruckTypeBoxesItem.CREATOR.createFromParcel(parcel))
				i++
			}
			return boxes
		}
	}
}
