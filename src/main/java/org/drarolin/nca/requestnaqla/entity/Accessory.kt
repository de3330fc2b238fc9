/*
 * Holds one accessory and copies it through a Parcel. writeToParcel and CREATOR must use the same
 * field order: five strings, then an int.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A shipment accessory from the job-level config; amount is the count the client asks for.
 */
data class Accessory(
    var id: String? = null,
    var name: String? = null,
    var price: String? = null,
    var image: String? = null,
    @SerializedName("image_selected")
    var imageSelected: String? = null,
    var amount: Int? = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(price)
        parcel.writeString(image)
        parcel.writeString(imageSelected)
        // A null amount is written as 0, so after a Parcel round trip amount is never null.
        parcel.writeInt(amount ?: 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Accessory> = object : Parcelable.Creator<Accessory> {
            // Reads the fields in the order they were written: id, name, price, image,
            // imageSelected, then amount. A new field must be added at the same position on both
            // sides.
            override fun createFromParcel(parcel: Parcel): Accessory = Accessory(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readInt()
            )

            override fun newArray(size: Int): Array<Accessory?> = arrayOfNulls(size)
        }
    }
}
