/*
 * Holds one location entry parsed by Gson and lets Android pass it between components through a
 * Parcel. Every property is a nullable string except jobGroupMine, a nullable Boolean. The Parcel
 * constructor and writeToParcel must handle the seventeen properties in the same order. CREATOR
 * rebuilds instances through that constructor.
 */
package app.job.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so a JSON key that is absent leaves its property null
 * instead of failing the parse.
 */
data class JobLocationItem2(
    @SerializedName("address")
    val address: String? = null,

    @SerializedName("address_name")
    val addressName: String? = null,

    @SerializedName("ordering")
    val ordering: String? = null,

    @SerializedName("job_group_mine")
    val jobGroupMine: Boolean? = null,

    @SerializedName("destination_id")
    val destinationId: String? = null,

    @SerializedName("latitude")
    val latitude: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("destination_name")
    val destinationName: String? = null,

    @SerializedName("location_type_name")
    val locationTypeName: String? = null,

    @SerializedName("gate_name")
    val gateName: String? = null,

    @SerializedName("location_type_id")
    val locationTypeId: String? = null,

    @SerializedName("governorate_name")
    val governorateName: String? = null,

    @SerializedName("city_name")
    val cityName: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("time")
    val time: String? = null,

    @SerializedName("cutoff_time")
    val cutoffTime: String? = null,

    @SerializedName("longitude")
    val longitude: String? = null
) : Parcelable {

    // Parcelable implementation
    protected constructor(parcel: Parcel) : this(
        address = parcel.readString(),
        addressName = parcel.readString(),
        ordering = parcel.readString(),
        // a presence flag precedes the boolean value
        jobGroupMine = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        destinationId = parcel.readString(),
        latitude = parcel.readString(),
        description = parcel.readString(),
        destinationName = parcel.readString(),
        locationTypeName = parcel.readString(),
        gateName = parcel.readString(),
        locationTypeId = parcel.readString(),
        governorateName = parcel.readString(),
        cityName = parcel.readString(),
        id = parcel.readString(),
        time = parcel.readString(),
        cutoffTime = parcel.readString(),
        longitude = parcel.readString()
    )

    /**
     * The write order here must match the read order in the Parcel constructor; if a field is
     * added or moved on only one side, every later value shifts into the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(address)
            writeString(addressName)
            writeString(ordering)
            // The nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, and
            // false writes 1 then 0. The reader reads the second int only when the first is
            // nonzero.
            jobGroupMine?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(destinationId)
            writeString(latitude)
            writeString(description)
            writeString(destinationName)
            writeString(locationTypeName)
            writeString(gateName)
            writeString(locationTypeId)
            writeString(governorateName)
            writeString(cityName)
            writeString(id)
            writeString(time)
            writeString(cutoffTime)
            writeString(longitude)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * This replaces the data class's generated toString and prints all seventeen properties under
     * the prefix JobLocationItem.
     */
    override fun toString(): String =
        "JobLocationItem(address=$address, addressName=$addressName, ordering=$ordering, " +
            "jobGroupMine=$jobGroupMine, destinationId=$destinationId, latitude=$latitude, " +
            "description=$description, destinationName=$destinationName, locationTypeName=$locationTypeName, " +
            "gateName=$gateName, locationTypeId=$locationTypeId, governorateName=$governorateName, " +
            "cityName=$cityName, id=$id, time=$time, cutoffTime=$cutoffTime, longitude=$longitude)"

    /**
     * This creator is the one CREATOR exposes, and the framework calls it to rebuild instances
     * from a Parcel.
     */
    class JobLocationItemCreator : Parcelable.Creator<JobLocationItem2> {
        override fun createFromParcel(parcel: Parcel): JobLocationItem2 {
            return JobLocationItem2(parcel)
        }

        override fun newArray(size: Int): Array<JobLocationItem2?> {
            // The returned array has the requested size with every slot null, ready for the caller
            // to fill.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobLocationItem2> = JobLocationItemCreator()
    }
}
