/*
 * Carries a title and an arrival time, filled from JSON by Gson, and flattens them into a Parcel
 * so Android can pass the object between components.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Entity class that represents Time fill
 */
data class TimeObject(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("arrival_time")
        var arrivalTime: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(arrivalTime)
    }

    class Creator : Parcelable.Creator<TimeObject> {
        override fun createFromParcel(parcel: Parcel): TimeObject {
            // Reads back in the order writeToParcel wrote, title then arrivalTime; reordering
            // either side silently swaps the two fields.
            return TimeObject(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TimeObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeObject> = Creator()
    }
}
