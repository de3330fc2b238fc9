package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A load type from the job-level config. Travels in intents as a Parcelable (one item) and inside
 * a Serializable ArrayList (the full list), so it is both.
 */
data class LoadType(
    var id: String? = null,
    var name: String? = null,
    var image: String? = null,
    @SerializedName("image_selected")
    var imageSelected: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(imageSelected)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadType> = object : Parcelable.Creator<LoadType> {
            override fun createFromParcel(parcel: Parcel): LoadType =
                LoadType(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<LoadType?> = arrayOfNulls(size)
        }
    }
}
