package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable

data class ShippingOrderNumber(var shippingOrderNumber: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel holds only this one string, with no presence flag. NewDrarolinRequest writes its own
     * flag before calling this, and a null value round-trips as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shippingOrderNumber)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingOrderNumber> = object :
            Parcelable.Creator<ShippingOrderNumber> {
            override fun createFromParcel(parcel: Parcel): ShippingOrderNumber {
                return ShippingOrderNumber(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ShippingOrderNumber?> {
                return arrayOfNulls(size)
            }
        }
    }
}
