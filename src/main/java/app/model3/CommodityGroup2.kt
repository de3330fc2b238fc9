/*
 * Holds a commodity group's id, name and image as nullable strings. It compares by value and is
 * parcelled as those three strings in order, which the CREATOR companion reads back the same way.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

class CommodityGroup2(
    var id: String? = null,
    var name: String? = null,
    var image: String? = null
): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommodityGroup2) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false

        return true
    }

    /**
     * Null fields each add 0, so a group with all three fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommodityGroup(id=$id, name=$name, image=$image)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(image)
    }
    /**
     * The reads must stay in id, name, image order to match writeToParcel.
     */
    companion object CREATOR: Parcelable.Creator<CommodityGroup2> {
        override fun createFromParcel(parcel: Parcel): CommodityGroup2 {
            return CommodityGroup2(
                id = parcel.readString(),
                name = parcel.readString(),
                image = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CommodityGroup2?> {
            return arrayOfNulls(size)
        }
    }

}
