/*
 * A name and id pair that Gson fills from JSON and that is also Parcelable, so it can be put into
 * an Intent or Bundle.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InstantPriceRefuseReasonItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null
) : Parcelable {
    /**
     * Reads name, then id, the same order writeToParcel writes them; swapping either side would
     * put the id into name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so Android's Parcelable machinery can find it when
     * rebuilding items.
     */
    companion object CREATOR : Parcelable.Creator<InstantPriceRefuseReasonItem> {
        override fun createFromParcel(parcel: Parcel): InstantPriceRefuseReasonItem {
            return InstantPriceRefuseReasonItem(parcel)
        }

        override fun newArray(size: Int): Array<InstantPriceRefuseReasonItem?> {
            return arrayOfNulls(size)
        }
    }
}
