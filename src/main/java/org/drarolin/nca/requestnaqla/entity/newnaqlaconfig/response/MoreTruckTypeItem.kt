/*
 * Holds one truck type entry that Gson fills from the JSON keys named in @SerializedName, and lets
 * it be passed on as a Parcel or through Java serialization. writeToParcel writes five strings and
 * then the pin flag. CREATOR reads them back in that same order, so the two must change together.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MoreTruckTypeItem(
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("truck_type_size_id")
        val truckTypeSizeId: String? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("truck_type_size_alias")
        val truckTypeSizeAlias: String? = null,
        @SerializedName("is_pinned")
        val isPinned: Boolean? = null) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(image)
        out.writeString(name)
        out.writeString(truckTypeSizeId)
        out.writeString(id)
        out.writeString(truckTypeSizeAlias)
        // The nullable Boolean takes two ints: null writes just 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (isPinned == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isPinned) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreTruckTypeItem> = object : Parcelable.Creator<MoreTruckTypeItem> {
            override fun createFromParcel(parcel: Parcel): MoreTruckTypeItem {
                // Arguments follow the constructor order image, name, truckTypeSizeId, id, alias;
                // the last reads the presence int first and returns null on 0, otherwise it reads
                // the value int.
                return MoreTruckTypeItem(
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<MoreTruckTypeItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
