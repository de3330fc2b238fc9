/*
 * Carries a price and key pair that Gson reads from JSON and that can travel through an Android
 * Parcel. writeToParcel and createFromParcel must keep the same order: price, key, then isParent
 * as an int.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DataItem(
    @SerializedName("price") val price: String?,
    @SerializedName("key") val key: String?,
    val isParent: Boolean = false
) : Parcelable {
    /**
     * The no-argument constructor gives an all-null entry whose isParent is false.
     */
    constructor() : this(null, null, false)
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(key)
        // The boolean is written as 1 or 0 because the reader turns any nonzero int back into
        // true.
        parcel.writeInt(if (isParent) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            return DataItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }
}
