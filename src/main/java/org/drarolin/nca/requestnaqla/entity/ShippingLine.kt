/*
 * Pairs an optional id with a shipping line name and makes them Parcelable. writeToParcel writes
 * id then shippingLine, and createFromParcel reads them back in that same order, so null strings
 * come back as null.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable

data class ShippingLine(
    var id: String? = null,
    var shippingLine: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(shippingLine)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingLine> = object :
            Parcelable.Creator<ShippingLine> {
            // Arguments are read left to right; swapping them would swap id and name.
            override fun createFromParcel(parcel: Parcel): ShippingLine {
                return ShippingLine(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ShippingLine?> {
                return arrayOfNulls(size)
            }
        }
    }
}
