/*
 * Represents a contact with a name, phone number, date-time, favorite marker and coordinates, all
 * kept as nullable strings. It compares by value and is parcelled as six strings in declaration
 * order, which the CREATOR companion reads back in the same order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

/**
 * The coordinates and the favorite marker are strings, not numbers or a Boolean, so any parsing is
 * left to the code that uses them.
 */
class ContactInfo(
    var name :String? = null,
    var phoneNo :String ?= null,
    var dateTime : String? = null,
    var favorite : String?= null,
    var lat: String? = null,
    var lng : String? = null
): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactInfo) return false

        if (name != other.name) return false
        if (phoneNo != other.phoneNo) return false
        if (dateTime != other.dateTime) return false
        if (favorite != other.favorite) return false
        if (lat != other.lat) return false
        if (lng != other.lng) return false

        return true
    }

    /**
     * Covers the same fields as equals, with each null contributing 0 to the 31-based hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + phoneNo.hashCode()
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + favorite.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContactInfo(name=$name, phoneNo=$phoneNo, dateTime=$dateTime, favorite=$favorite, lat=$lat, lng=$lng)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(phoneNo)
        out.writeString(dateTime)
        out.writeString(favorite)
        out.writeString(lat)
        out.writeString(lng)
    }
    companion object CREATOR: Parcelable.Creator<ContactInfo> {
        /**
         * Each readString must line up with one writeString. Since every field is a string, a
         * mismatch swaps values without any error.
         */
        override fun createFromParcel(parcel: Parcel): ContactInfo {
            return ContactInfo(
                name = parcel.readString(),
                phoneNo = parcel.readString(),
                dateTime = parcel.readString(),
                favorite = parcel.readString(),
                lat = parcel.readString(),
                lng = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }
    }


}
