/*
 * Carries one stop of a booking draft between Android components. writeToParcel writes the ten
 * string fields and then the optional contact in a fixed order, and CREATOR reads them back in
 * that same order. An int flag comes before the contact, 0 for none and 1 for present, so a null
 * contact comes back as null.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

/**
 * One stop of a business (import/export) booking draft: its type ("GateOut", "Client_Destination",
 * "GateIn", or "1"/"2" for pick-up/drop-off), place, contact and timing ("date time").
 */
data class JobLocation(
    var id: String? = null,
    var type: String? = null,
    var name: String? = null,
    var address: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var favorite: String? = null,
    var buildingNo: String? = null,
    var description: String? = null,
    var timing: String? = null,
    var contactInfo: ContactInfo? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(name)
        out.writeString(address)
        out.writeString(latitude)
        out.writeString(longitude)
        out.writeString(favorite)
        out.writeString(buildingNo)
        out.writeString(description)
        out.writeString(timing)
        // Copied to a local value so that the null check and the write use the same contact.
        val contact = contactInfo
        if (contact == null) {
            // createFromParcel reads this flag to decide whether a ContactInfo follows.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contact.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobLocation> = object : Parcelable.Creator<JobLocation> {
            // The reads must match writeToParcel's order exactly; arguments are evaluated left to
            // right, so the ten strings are read before the flag.
            override fun createFromParcel(parcel: Parcel): JobLocation = JobLocation(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<JobLocation?> = arrayOfNulls(size)
        }
    }
}
