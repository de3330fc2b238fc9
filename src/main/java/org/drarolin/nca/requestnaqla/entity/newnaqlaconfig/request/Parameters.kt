/*
 * Single-field parameters for the config request. Gson maps the field to the JSON key namespace,
 * and a Parcel stores it as one string. No marker of its own is written, so the outer request's
 * presence marker decides whether this block is read at all.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Written as a nested block inside NewDrarolinConfigRequest's parcel, right after its presence
 * marker.
 */
data class Parameters (

    @SerializedName("namespace")
    var namespace: String? = null
): Parcelable {
    /**
     * Reads one string, which may be null, to match the single writeString in writeToParcel.
     * Reading more or less would break the outer parcel's alignment.
     */
    constructor(source: Parcel) : this(
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(namespace)
    }

    companion object CREATOR : Parcelable.Creator<org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.Parameters> {
        override fun createFromParcel(source: Parcel): org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.Parameters = Parameters(source)
        override fun newArray(size: Int): Array<org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.Parameters?> = arrayOfNulls(size)
    }
}
