/*
 * Carries a promotion record that Gson fills from JSON, with every field a nullable string, and
 * makes it Parcelable. The write and read sides handle the same four strings in one fixed order.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Promotion(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("promotion_code")
        val promotionCode: String? = null,
        @SerializedName("promotion_type")
        val promotionType: String? = null,
        @SerializedName("promotion_value")
        val promotionValue: String? = null) : Parcelable {
    override fun writeToParcel(out: Parcel, i: Int) {
        // writeString accepts null, so unlike the Boolean in MoreTruckTypeItem these fields need
        // no presence flag.
        out.writeString(id)
        out.writeString(promotionCode)
        out.writeString(promotionType)
        out.writeString(promotionValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Promotion> = object : Parcelable.Creator<Promotion> {
            override fun createFromParcel(parcel: Parcel): Promotion {
                // Reads the strings in the order they were written: id, code, type, value.
                return Promotion(parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Promotion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
