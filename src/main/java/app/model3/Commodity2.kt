/*
 * Describes one selectable commodity: category, name and image strings plus a selection flag. It
 * compares by value and travels through a Parcel as eight nullable strings followed by an int for
 * the flag, which createFromParcel reads back in the same order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

class Commodity2(
    var id: String? = null,
    var categoryName: String? = null,
    var categoryImage: String? = null,
    var commodityName: String? = null,
    var categoryId: String? = null,
    var image: String? = null,
    var imageSelected: String? = null,
    var name: String? = null,
    var isSelected: Boolean = false
): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Commodity2) return false

        if (id != other.id) return false
        if (categoryName != other.categoryName) return false
        if (categoryImage != other.categoryImage) return false
        if (commodityName != other.commodityName) return false
        if (categoryId != other.categoryId) return false
        if (image != other.image) return false
        if (imageSelected != other.imageSelected) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Each null string contributes 0 and the flag adds 1 when selected, so toggling isSelected
     * alone changes both the hash and equality.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + categoryImage.hashCode()
        result = 31 * result + commodityName.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + imageSelected.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    /**
     * The output is labelled Commodity, not Commodity2, which matters when searching logs.
     */
    override fun toString(): String {
        return "Commodity(id=$id, categoryName=$categoryName, categoryImage=$categoryImage, commodityName=$commodityName, categoryId=$categoryId, image=$image, imageSelected=$imageSelected, name=$name, isSelected=$isSelected)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(categoryName)
        out.writeString(categoryImage)
        out.writeString(commodityName)
        out.writeString(categoryId)
        out.writeString(image)
        out.writeString(imageSelected)
        out.writeString(name)
        // The Boolean goes out as 1 or 0, and createFromParcel maps any nonzero int back to true.
        out.writeInt(if (isSelected) 1 else 0)
    }
    companion object CREATOR: Parcelable.Creator<Commodity2> {
        override fun createFromParcel(parcel: Parcel): Commodity2 {
            // The named arguments follow the same order as writeToParcel. Every field is a string,
            // so swapping two readString calls would silently swap values.
            return Commodity2(
                id = parcel.readString(),
                categoryName = parcel.readString(),
                categoryImage = parcel.readString(),
                commodityName = parcel.readString(),
                categoryId = parcel.readString(),
                image = parcel.readString(),
                imageSelected = parcel.readString(),
                name = parcel.readString(),
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Commodity2?> {
            return arrayOfNulls(size)
        }
    }

}
