/*
 * Groups a driver, tail and truck with assignment details for Gson decoding and Parcel transport.
 * Nested objects are written inline through their own writeToParcel, not as full Parcelables. The
 * reader must therefore call each matching createFromParcel directly after its presence flag, in
 * the same order as the writes.
 */
package app.driver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Unit(
	@SerializedName("boarding_category")
	val boardingCategory: String? = null,

	@SerializedName("driver")
	val driver: Driver? = null,

	@SerializedName("tail")
	val tail: Tail? = null,

	@SerializedName("truck")
	val truck: Truck? = null,

	@SerializedName("active")
	val active: String? = null,

	@SerializedName("created_at")
	val createdAt: String? = null,

	@SerializedName("id")
	val id: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: driver null, tail present and truck null gives boardingCategory, 0, 1, Tail's four
     * strings, 0, then active, createdAt and id.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(boardingCategory)
        // Nested objects are prefixed with a presence flag: 0 = null, 1 = present
        if (driver == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            driver.writeToParcel(out, flags)
        }
        if (tail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tail.writeToParcel(out, flags)
        }
        if (truck == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            truck.writeToParcel(out, flags)
        }
        out.writeString(active)
        out.writeString(createdAt)
        out.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<Unit> {
        override fun createFromParcel(parcel: Parcel): Unit {
            // Each readInt consumes one presence flag. A nonzero value hands the parcel to the
            // nested creator, which must consume exactly what its writer produced.
            return Unit(
                parcel.readString(),
                if (parcel.readInt()==0) null else Driver.createFromParcel(parcel),
                if (parcel.readInt()==0) null else  Tail.createFromParcel(parcel),
                if (parcel.readInt()==0) null else  Truck.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Unit?> {
            return arrayOfNulls(size)
        }
    }
}
