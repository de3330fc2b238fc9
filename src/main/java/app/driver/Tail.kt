/*
 * Carries a tail record that Gson decodes from JSON and that Android components pass around as a
 * Parcelable. writeToParcel flattens its four strings, and the CREATOR companion rebuilds them, so
 * both must use the same order.
 */
package app.driver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Tail(
	@SerializedName("tail_plates_number")
	val tailPlatesNumber: String? = null,

	@SerializedName("image")
	val image: String? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("tail_code")
	val tailCode: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor's parameter order, because createFromParcel
     * passes the reads in by position. Nulls survive the round trip through writeString and
     * readString.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tailPlatesNumber)
        out.writeString(image)
        out.writeString(id)
        out.writeString(tailCode)
    }

    companion object CREATOR : Parcelable.Creator<Tail> {
        override fun createFromParcel(parcel: Parcel): Tail {
            return Tail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Tail?> {
            return arrayOfNulls(size)
        }
    }
}
