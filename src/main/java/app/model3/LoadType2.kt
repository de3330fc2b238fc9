/*
 * Parcels a load type as two strings, id and then loadType, which CREATOR reads back in that
 * order; either one may be null.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable

/**
 * A load type of a business (import/export) booking draft.
 */
data class LoadType2(
    var id: String? = null,
    var loadType: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(loadType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadType2> = object : Parcelable.Creator<LoadType2> {
            // Arguments are evaluated left to right, which matches the write order of id and then
            // loadType.
            override fun createFromParcel(parcel: Parcel): LoadType2 = LoadType2(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<LoadType2?> = arrayOfNulls(size)
        }
    }
}
