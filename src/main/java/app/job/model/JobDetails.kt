/*
 * Carries a job's details decoded by Gson from snake_case JSON keys, including an optional list of
 * CommodityItem, and moves them through an Android Parcel. writeToParcel writes a presence flag
 * and the commodity items first, then ten strings. JobDetailsCreator.createFromParcel must read
 * them back in exactly that order, because Parcel fields carry no names.
 */
package app.job.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class JobDetails(
    @SerializedName("commodity")
    val commodity: ArrayList<CommodityItem>? = null,
    @SerializedName("first_booking_code")
    val firstBookingCode: String? = null,
    @SerializedName("unit_number")
    val unitNumber: String? = null,
    @SerializedName("second_shipping_line")
    val secondShippingLine: String? = null,
    @SerializedName("first_shipping_line")
    val firstShippingLine: String? = null,
    @SerializedName("load_weight")
    val loadWeight: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("second_booking_code")
    val secondBookingCode: String? = null,
    @SerializedName("special_cases")
    val specialCases: String? = null,
    @SerializedName("load_type_name")
    val loadTypeName: String? = null,
    @SerializedName("quantity")
    val quantity: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 0 marks a null list; otherwise 1, the size and then each item
        val list = commodity
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes before the items so the reader knows how many records to read. An
            // empty list writes 1 and then 0, so it reads back as an empty list, not null.
            out.writeInt(list.size)
            for (item in list) {
                // Each item is written inline as its two strings, so a list of 2 items adds 4
                // strings after the size.
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(firstBookingCode)
        out.writeString(unitNumber)
        out.writeString(secondShippingLine)
        out.writeString(firstShippingLine)
        out.writeString(loadWeight)
        out.writeString(description)
        out.writeString(secondBookingCode)
        out.writeString(specialCases)
        out.writeString(loadTypeName)
        out.writeString(quantity)
    }

    class JobDetailsCreator : Parcelable.Creator<JobDetails> {
        override fun createFromParcel(parcel: Parcel): JobDetails {
            val commodity: ArrayList<CommodityItem>?
            if (parcel.readInt() == 0) {
                commodity = null
            } else {
                // Any flag other than 0 is taken as a present list. The size sets both the initial
                // capacity and the loop count.
                val size = parcel.readInt()
                val list = ArrayList<CommodityItem>(size)
                for (i in 0 until size) {
                    list.add(CommodityItem.CREATOR.createFromParcel(parcel))
                }
                commodity = list
            }
            // The positional arguments follow the constructor's declaration order, which matches
            // the string writes from firstBookingCode through quantity.
            return JobDetails(
                commodity,
                parcel.readString(),
                parcel.readString(),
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

        override fun newArray(size: Int): Array<JobDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobDetails> = JobDetailsCreator()
    }
}
