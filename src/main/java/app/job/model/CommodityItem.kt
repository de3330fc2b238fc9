/*
 * Holds a commodity's name and image URL, filled from the JSON keys "name" and "image" through
 * Gson, and carried through an Android Parcel as two strings. writeToParcel and
 * CommodityItemCreator.createFromParcel have to keep the same field order.
 */
package app.job.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommodityItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    val imageUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CommodityItem(name=$name, ImageUrl=$imageUrl)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(imageUrl)
    }

    class CommodityItemCreator : Parcelable.Creator<CommodityItem> {
        override fun createFromParcel(parcel: Parcel): CommodityItem {
            // Reads the strings back in the order writeToParcel wrote them, name first and then
            // imageUrl, and either may come back null.
            return CommodityItem(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CommodityItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommodityItem> = CommodityItemCreator()
    }
}
