/*
 * Holds an id, a name and an image string, and makes them Parcelable so Android can pass the
 * object between components.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Entity class that represents Truck type list item
 */
data class TruckType(
        var id: String? = null,
        var truckName: String? = null,
        var truckImage: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(truckName)
        out.writeString(truckImage)
    }

    class Creator : Parcelable.Creator<TruckType> {
        override fun createFromParcel(parcel: Parcel): TruckType {
            // Reads the three strings in the order writeToParcel wrote them: id, truckName, then
            // truckImage. Any change to one order must be mirrored in the other.
            return TruckType(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TruckType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TruckType> = Creator()
    }
}
