/*
 * Holds a weight, its type and a ton flag, and flattens them into a Parcel so Android can pass the
 * object between components.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Entity class that represents Weight fill
 */
data class Weight(
        var weight: String? = null,
        var weightType: String? = null,
        var isTon: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(weight)
        out.writeString(weightType)
        // The Boolean is stored as an int, with true written as 1 and false as 0.
        out.writeInt(if (isTon) 1 else 0)

    }

    class Creator : Parcelable.Creator<Weight> {
        override fun createFromParcel(parcel: Parcel): Weight {
            // Any non-zero int reads back as true, so 1 restores isTon as true and 0 restores it
            // as false.
            return Weight(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Weight?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Weight> = Creator()
    }
}
