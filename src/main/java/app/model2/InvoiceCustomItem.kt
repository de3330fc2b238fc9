/*
 * Holds one invoice entry made of price and key strings, with flags for parent entries and
 * separators, and passes it through a Parcel. All four fields have defaults, so
 * InvoiceCustomItem() gives an empty entry that is neither a parent nor a separator.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class InvoiceCustomItem(
    val price: String? = null,
    val key: String? = null,
    val isParent: Boolean = false,
    val isSeparator: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(key)
        parcel.writeInt(if (isParent) 1 else 0) // Utiliser 1 pour true dans les Parcelable
        // The separator flag is written last, so createFromParcel must read it as the fourth
        // value, after isParent.
        parcel.writeInt(if (isSeparator) 1 else 0) // Utiliser 1 pour true dans les Parcelable
    }

    companion object CREATOR : Parcelable.Creator<InvoiceCustomItem> {
        override fun createFromParcel(parcel: Parcel): InvoiceCustomItem {
            return InvoiceCustomItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0// 0 pour false, 1 pour true
            )
        }

        override fun newArray(size: Int): Array<InvoiceCustomItem?> {
            return arrayOfNulls(size)
        }
    }
}
