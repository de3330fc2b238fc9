/*
 * Represents a parent invoice line with its own price and key, plus a nullable list of child
 * DataItem entries, read by Gson and passed through Parcels. The parcel layout is price, key,
 * isParent, a presence flag for the list, then its size, and for each element a presence flag
 * followed by that DataItem's own fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DetailsItem(
    @SerializedName("price") val price: String?,
    @SerializedName("key") val key: String?,
    val isParent: Boolean = true,
    @SerializedName("data") val data: List<DataItem?>?
) : Parcelable {
    /**
     * Here isParent defaults to true, the opposite of DataItem, so the flag tells parent lines
     * from children.
     */
    constructor() : this(null, null, true,null)
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(key)
        parcel.writeInt(if (isParent) 1 else 0)
        // Example: the list [item, null] writes 1, 2, then 1 and the item's fields, then 0.
        if (data != null) {
            parcel.writeInt(1) // Utiliser 1 pour true dans les Parcelable
            parcel.writeInt(data.size)
            for (dataItem in data) {
                if(dataItem != null){
                    parcel.writeInt(1)
                    // Child fields are written inline, so the reader can call
                    // DataItem.createFromParcel right after reading the flag.
                    dataItem.writeToParcel(parcel, flags)
                }
                else {
                    parcel.writeInt(0)
                }

            }
        } else {
            parcel.writeInt(0) // Utiliser 0 pour false dans les Parcelable
        }
    }

    companion object CREATOR : Parcelable.Creator<DetailsItem> {
        override fun createFromParcel(parcel: Parcel): DetailsItem {
            return DetailsItem(
                parcel.readString(), // price
                parcel.readString(), // key
                parcel.readInt() != 0, // isParent
                if (parcel.readInt() != 0) { // data
                    // The size must be read only after the presence flag, in the same order it was
                    // written.
                    val size = parcel.readInt() // Lire la taille de la liste
                    val dataList = mutableListOf<DataItem?>()
                    for (i in 0 until size) {
                        // Each element has its own flag, so null entries keep their place in the
                        // rebuilt list.
                        if(parcel.readInt() != 0) {
                            // Créer chaque objet DataItem à partir du Parcel
                            dataList.add(DataItem.createFromParcel(parcel))
                        }
                        else {
                            dataList.add(null)
                        }

                    }
                    dataList // Retourner la liste construite
                } else {
                    null // Si la liste est null
                }
            )
        }

        override fun newArray(size: Int): Array<DetailsItem?> {
            return arrayOfNulls(size)
        }
    }
}
