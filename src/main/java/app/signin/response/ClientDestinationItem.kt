/*
 * Describes a client destination that Gson fills from JSON and that can pass between Android
 * components as a Parcelable. Equality and hashing compare only the location fields, so two items
 * with different ids can be equal and collapse into one entry of a set or map. Writing and reading
 * a Parcel both follow the ten constructor parameters in declaration order, and that shared order
 * is what lets a round trip restore each field.
 */
package app.signin.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class rather than a data class, so equals, hashCode and toString are written out
 * by hand below.
 */
class ClientDestinationItem (
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("latitude")
    val latitude: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("longitude")
    val longitude: String? = null,
    @SerializedName("contact_number")
    val contactNumber: String? = null,
    @SerializedName("contact_name")
    val contactName: String? = null,
    @SerializedName("landmark")
    val landmark: String? = null,
    @SerializedName("building_no")
    private val buildingNo: String? = null
) : Parcelable {


    // id, contact number and contact name are not part of equality
    override fun equals(other: Any?): Boolean {
        // Comparing runtime classes rejects null and any other type. Nothing short-circuits on the
        // same instance, so every field is compared even for identical references.
        if (this::class.java != other?.javaClass) return false

        other as ClientDestinationItem
        if (name != other.name) return false
        if (address != other.address) return false
        if (latitude != other.latitude) return false
        if (description != other.description) return false
        if (longitude != other.longitude) return false
        if (landmark != other.landmark) return false
        if (buildingNo != other.buildingNo) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same seven fields that equals compares, so equal items hash alike. Each null
        // adds 0, so an item with only buildingNo "1" set hashes to 49.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (landmark?.hashCode() ?: 0)
        result = 31 * result + (buildingNo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints id but leaves out contactNumber and contactName.
        return "ClientDestinationItem(name=$name, address=$address, latitude=$latitude, description=$description, id=$id, longitude=$longitude, landmark=$landmark, buildingNo=$buildingNo)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all ten strings, including the ones equals ignores. createFromParcel reads them back
     * by position, so moving one write or one constructor parameter would shift values, for
     * example latitude into address.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(latitude)
        dest.writeString(description)
        dest.writeString(id)
        dest.writeString(longitude)
        dest.writeString(contactNumber)
        dest.writeString(contactName)
        dest.writeString(landmark)
        dest.writeString(buildingNo)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel reading
     * looks up.
     */
    companion object CREATOR: Parcelable.Creator<ClientDestinationItem> {
        override fun createFromParcel(parcel: Parcel): ClientDestinationItem {
            return ClientDestinationItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ClientDestinationItem?> {
            return arrayOfNulls(size)
        }
    }

}
