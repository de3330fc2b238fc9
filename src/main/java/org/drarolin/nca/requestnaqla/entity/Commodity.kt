package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A shipment type (commodity) from the job-level config, grouped by its commodity group.
 * isSelected is the screen's selection state and is not part of the config. The shipment screen
 * hands its choice back as a Serializable ArrayList, so it is both.
 */
data class Commodity(
    var id: String? = null,
    var name: String? = null,
    @SerializedName("name_ar")
    var nameAr: String? = null,
    @SerializedName("name_en")
    var nameEn: String? = null,
    var image: String? = null,
    @SerializedName("image_selected")
    var imageSelected: String? = null,
    @SerializedName("commodity_group_id")
    var commodityGroupId: String? = null,
    @SerializedName("commodity_group_name")
    var categoryName: String? = null,
    var isSelected: Boolean = false
) : Parcelable, Serializable {

    /** The selection state under the name the shipment screen uses. */
    var selected: Boolean
        @JvmName("selectedState") get() = isSelected
        @JvmName("selectedState") set(value) {
            isSelected = value
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(nameAr)
        parcel.writeString(nameEn)
        parcel.writeString(image)
        parcel.writeString(imageSelected)
        parcel.writeString(commodityGroupId)
        parcel.writeString(categoryName)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Commodity> = object : Parcelable.Creator<Commodity> {
            override fun createFromParcel(parcel: Parcel): Commodity = Commodity(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Commodity?> = arrayOfNulls(size)
        }
    }
}
