/*
 * Holds one commodity entry, a name and an image reference, filled by Gson from the "name" and
 * "image" keys and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must move the two strings in the same order, and equals and hashCode
 * both use exactly those two values.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CommodityItem(name: String?, imageUrl: String?) : Parcelable {
    /**
     * No-argument constructor gives Gson an instance to fill; keys missing from the JSON leave the
     * property null.
     */
    constructor() : this(null, null)

    @SerializedName("name")
    val name: String? = name

    @SerializedName("image")
    val imageUrl: String? = imageUrl

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {    
        parcel.writeString(name)
        parcel.writeString(imageUrl)
    }



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommodityItem) return false

        if (name != other.name) return false
        if (imageUrl !=other.imageUrl) return false
        return true
    }

    
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommodityItem(name=$name, ImageUrl=$imageUrl)"
    }
    
   companion object CREATOR : Parcelable.Creator<CommodityItem> {
        override fun createFromParcel(parcel: Parcel): CommodityItem {
            return CommodityItem(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CommodityItem?> {
            return arrayOfNulls(size)
        }
    }
}
