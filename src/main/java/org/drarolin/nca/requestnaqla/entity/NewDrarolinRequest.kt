/*
 * Holds the pieces of a new request (job details, lists of commodities, accessories and job
 * locations, truck and load type, shipping line, shipping order number and one separate commodity)
 * and moves them through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. Each nested value writes and
 * reads its own fields through its own writeToParcel and CREATOR, so its format must match on both
 * sides too. The two small wrapper classes at the end are not Parcelable and take no part in this
 * format.
 */
package org.drarolin.nca.requestnaqla.entity

import android.os.Parcel
import android.os.Parcelable
import app.model3.JobLocation

data class NewDrarolinRequest(
    var jobDetails: JobDetails? = null,
    var jobCommodities: ArrayList<Commodity>? = null,
    var accessory: ArrayList<Accessory>? = null,
    var jobLocations: ArrayList<JobLocation>? = null,
    var truckType: TruckType? = null,
    var loadType: LoadType? = null,
    var shippingLine: ShippingLine? = null,
    var shippingOrderNumber: ShippingOrderNumber? = null,
    var commodity: Commodity? = null
) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each field is preceded by a 0/1 presence flag; lists also write their size before the items.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The 0 flag is written even for null so that the reader stays aligned with every later
        // field.
        if (jobDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            jobDetails!!.writeToParcel(out, flags)
        }
        if (jobCommodities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // An empty list writes flag 1 and size 0, so it reads back as an empty list and not as
            // null.
            out.writeInt(jobCommodities!!.size)
            for (commodity in jobCommodities!!) {
                commodity.writeToParcel(out, flags)
            }
        }

        if (accessory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accessory!!.size)
            for (ac in accessory!!) {
                ac.writeToParcel(out, flags)
            }
        }

        if (jobLocations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(jobLocations!!.size)
            for (jl in jobLocations!!) {
                // JobLocation comes from another package; its writeToParcel output must match what
                // JobLocation.CREATOR reads below.
                jl.writeToParcel(out, flags)
            }
        }

        if (truckType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            truckType!!.writeToParcel(out, flags)
        }

        if (loadType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            loadType!!.writeToParcel(out, flags)
        }

        if (shippingLine == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shippingLine!!.writeToParcel(out, flags)
        }

        if (shippingOrderNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shippingOrderNumber!!.writeToParcel(out, flags)
        }

        // This single commodity is separate from jobCommodities and comes last in the parcel.
        if (commodity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            commodity!!.writeToParcel(out, flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewDrarolinRequest> = object :
            Parcelable.Creator<NewDrarolinRequest> {
            override fun createFromParcel(parcel: Parcel): NewDrarolinRequest {
                // Kotlin evaluates constructor arguments left to right, so each readInt and nested
                // read happens in the same order as the writes above. Reordering an argument would
                // shift every later read.
                return NewDrarolinRequest(
                    if (parcel.readInt() == 0) null else JobDetails.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else {
                        val commodityList = ArrayList<Commodity>()
                        // The count is read only after a nonzero flag, matching the writer, which
                        // writes the size only for a non-null list.
                        val commodityCount = parcel.readInt()

                        // A count of 0 gives the empty range 1..0, so the loop does not run; a
                        // count of 3 runs it three times.
                        for (x in 1..commodityCount) {
                            commodityList.add(Commodity.CREATOR.createFromParcel(parcel))
                        }

                        commodityList
                    },
                    if (parcel.readInt() == 0) null else {
                        val acList = ArrayList<Accessory>()
                        val acCount = parcel.readInt()

                        for (x in 1..acCount) {
                            acList.add(Accessory.CREATOR.createFromParcel(parcel))
                        }

                        acList
                    },
                    if (parcel.readInt() == 0) null else {
                        val jlList = ArrayList<JobLocation>()
                        val jlCount = parcel.readInt()

                        for (x in 1..jlCount) {
                            jlList.add(JobLocation.CREATOR.createFromParcel(parcel))
                        }

                        jlList
                    },
                    if (parcel.readInt() == 0) null else TruckType.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LoadType.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ShippingLine.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ShippingOrderNumber.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else Commodity.CREATOR.createFromParcel(parcel)
                )
            }

            // Android calls this when it needs a typed array to fill with instances read from a
            // parcel.
            override fun newArray(size: Int): Array<NewDrarolinRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * These wrappers only hold a list; they are neither written to nor read from the parcel.
     */
    data class CommodityObject(var commodityList: ArrayList<Commodity>)

    data class AccessoryObject(var accessoryList: ArrayList<Accessory>)

}
