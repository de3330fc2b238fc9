/*
 * Holds a commodity group's id, names, image and optional amount, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the five strings, then the amount behind a
 * presence flag. The nested Creator, published as CREATOR, must read them back in that exact
 * order. Gson fills nameAr and nameEn from the name_ar and name_en keys.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommodityGroup(
    var id: String? = null,
    var name: String? = null,
    var image: String? = null,

    @SerializedName("name_ar")
    var nameAr: String? = null,

    @SerializedName("name_en")
    var nameEn: String? = null,

    val commodityAmount: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(nameAr)
        parcel.writeString(nameEn)
        // A leading 0 marks a missing amount; otherwise 1 is followed by the value
        if (commodityAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(commodityAmount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CommodityGroup> {
        override fun createFromParcel(parcel: Parcel): CommodityGroup {
            // Reads fields in write order. The flag int comes first, and a second int is read only
            // when the flag is nonzero, which keeps the stream aligned when the amount is null.
            return CommodityGroup(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommodityGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommodityGroup> = CommodityGroup.Creator()
    }
}
