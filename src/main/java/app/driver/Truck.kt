/*
 * Carries a truck record that Gson decodes and that Android components pass around as a
 * Parcelable. Its eight nullable strings are flattened into a Parcel and restored through the
 * CREATOR companion.
 */
package app.driver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Truck(

	@SerializedName("image")
	val image: String? = null,

	@SerializedName("truck_type_group_name")
	val truckTypeGroupName: String? = null,

	@SerializedName("model")
	val model: String? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("truck_code")
	val truckCode: String? = null,

	@SerializedName("truck_type_name")
	val truckTypeName: String? = null,

	@SerializedName("truck_brand_name")
	val truckBrandName: String? = null,

	@SerializedName("license_number")
	val licenseNumber: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order, and createFromParcel reads eight strings by
     * position. Swapping two writes, such as model and id, would silently swap those values on the
     * receiving side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        out.writeString(truckTypeGroupName)
        out.writeString(model)
        out.writeString(id)
        out.writeString(truckCode)
        out.writeString(truckTypeName)
        out.writeString(truckBrandName)
        out.writeString(licenseNumber)
    }

    /**
     * The companion is named CREATOR so that it is exposed as the static CREATOR field that Parcel
     * looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Truck> {
        override fun createFromParcel(parcel: Parcel): Truck {
            return Truck(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Truck?> {
            return arrayOfNulls(size)
        }
    }

}
