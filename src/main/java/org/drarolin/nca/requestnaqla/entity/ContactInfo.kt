/*
 * Carries a contact's name, phone number, date-time, favorite marker and coordinates, all as
 * nullable strings, so it can move between Android components as a Parcelable. writeToParcel
 * writes the six fields in declaration order. The nested Creator, exposed through CREATOR, reads
 * them back by position in that same order.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable

data class ContactInfo(
    var name: String? = null,
    var phoneNo: String? = null,
    var dateTime: String? = null,
    var favorite: String? = null,
    var lat: String? = null,
    var lng: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phoneNo)
        parcel.writeString(dateTime)
        parcel.writeString(favorite)
        parcel.writeString(lat)
        parcel.writeString(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContactInfo> {
        override fun createFromParcel(parcel: Parcel): ContactInfo {
            // Arguments map to the constructor by position, so reordering the writes or the
            // properties would silently swap values.
            return ContactInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfo> = ContactInfo.Creator()
    }
}
