/*
 * Carries one job's details, commodities, locations, truck, load, shipping line, shipping order
 * number and a single commodity between Android components by writing them to a Parcel and
 * rebuilding them in the CREATOR companion. writeToParcel and createFromParcel share one layout:
 * each field goes in declaration order, preceded by an int flag of 0 for null or 1 for present.
 * The two lists also carry their size before their elements. Equality and hashing cover the same
 * eight fields, so equal instances hash alike. The nested CommodityObject only holds a commodity
 * list with value equality and is not parcelled.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import org.drarolin.nca.requestnaqla.entity.JobDetails
import org.drarolin.nca.requestnaqla.entity.ShippingLine
import org.drarolin.nca.requestnaqla.entity.ShippingOrderNumber
import org.drarolin.nca.requestnaqla.entity.TruckType

class Business(
    var jobDetails: JobDetails? = null,
    var jobCommodities:ArrayList<Commodity2>? = null,
    var jobLocations:ArrayList<JobLocation>?= null,
    var truckType:TruckType? = null,
    var loadType:LoadType2? = null,
    var shippingLine:ShippingLine? = null,
    var shippingOrderNumber:ShippingOrderNumber?= null,
    var commodity: Commodity2?= null
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Business) return false

        if (jobDetails != other.jobDetails) return false
        // ArrayList equality compares elements pairwise in order, so the same commodities in a
        // different order make two Business values unequal.
        if (jobCommodities != other.jobCommodities) return false
        if (jobLocations != other.jobLocations) return false
        if (truckType != other.truckType) return false
        if (loadType != other.loadType) return false
        if (shippingLine != other.shippingLine) return false
        if (shippingOrderNumber != other.shippingOrderNumber) return false
        if (commodity != other.commodity) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme over the same fields as equals. A null property contributes 0
     * through Kotlin's nullable hashCode, so an all-null Business hashes to 0.
     */
    override fun hashCode(): Int {
        var result = jobDetails.hashCode()
        result = 31 * result + jobCommodities.hashCode()
        result = 31 * result + jobLocations.hashCode()
        result = 31 * result + truckType.hashCode()
        result = 31 * result + loadType.hashCode()
        result = 31 * result + shippingLine.hashCode()
        result = 31 * result + shippingOrderNumber.hashCode()
        result = 31 * result + commodity.hashCode()
        return result
    }

    override fun toString(): String {
        return "Business(jobDetails=$jobDetails, jobCommodities=$jobCommodities, jobLocations=$jobLocations, truckType=$truckType, loadType=$loadType, shippingLine=$shippingLine, shippingOrderNumber=$shippingOrderNumber, commodity=$commodity)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the layout createFromParcel reads back. Adding, removing or
     * reordering a field on one side but not the other shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val jobDetails = jobDetails
        if (jobDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            jobDetails.writeToParcel(out, flags)
        }
        val jobCommodities = jobCommodities
        if (jobCommodities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes after the presence flag and before the elements. For two commodities
            // the stream is 1, 2, then two Commodity2 records of eight strings and one int each.
            out.writeInt(jobCommodities.size)
            for(index in jobCommodities) {
                index.writeToParcel(out, flags)
            }
        }

        val jobLocations = jobLocations
        if (jobLocations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(jobLocations.size)
            for(index in jobLocations) {
                index.writeToParcel(out, flags)
            }
        }

        val truckType = truckType
        if (truckType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            truckType.writeToParcel(out, flags)
        }
        val loadType = loadType
        if (loadType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            loadType.writeToParcel(out, flags)
        }
        val shippingLine = shippingLine
        if (shippingLine == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shippingLine.writeToParcel(out, flags)
        }
        val shippingOrderNumber = shippingOrderNumber
        if (shippingOrderNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shippingOrderNumber.writeToParcel(out, flags)
        }
        val commodity = commodity
        if (commodity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            commodity.writeToParcel(out, flags)
        }
    }


    /**
     * Holds an optional mutable list with value equality. Unlike its outer class it does not
     * implement Parcelable, so it cannot be written to a Parcel as it stands.
     */
    class CommodityObject(
        val commodityList: MutableList<Commodity2>? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommodityObject) return false

            if (commodityList != other.commodityList) return false

            return true
        }

        override fun hashCode(): Int {
            // A null list hashes to 0 while an empty list hashes to 1, matching equals, which also
            // tells null and empty apart.
            return commodityList.hashCode()
        }

        override fun toString(): String {
            return "CommodityObject(commodityList=$commodityList)"
        }


    }


    /**
     * Named CREATOR so the Android Parcelable framework finds it. It rebuilds a Business by
     * reading flags and values in exactly the order writeToParcel wrote them.
     */
    companion object CREATOR: Parcelable.Creator<Business> {
        override fun createFromParcel(parcel: Parcel): Business {
            var jobDetails :JobDetails? = null
            // A nonzero flag means the field was present. The nested CREATOR must then consume
            // exactly what its writeToParcel produced, or the next flag is read from the wrong
            // position.
            if( parcel.readInt()!= 0){
                jobDetails = JobDetails.CREATOR.createFromParcel(parcel)
            }

            var jobCommodities:ArrayList<Commodity2>? = null
            if( parcel.readInt()!= 0){
                // The element count follows the flag, so a list written as empty comes back as an
                // empty ArrayList rather than null.
                val size = parcel.readInt()
                jobCommodities = arrayListOf<Commodity2>()
                for (index in 0 until size) {
                    jobCommodities!!.add(Commodity2.CREATOR.createFromParcel(parcel))
                }
            }

            var jobLocations:ArrayList<JobLocation>? = null
            if( parcel.readInt()!= 0){
                val size = parcel.readInt()
                jobLocations = arrayListOf<JobLocation>()
                for (index in 0 until size) {
                    jobLocations!!.add(JobLocation.CREATOR.createFromParcel(parcel))
                }
            }

            var truckType:TruckType?= null
            if( parcel.readInt()!= 0){
                truckType = TruckType.CREATOR.createFromParcel(parcel)
            }
            var loadType:LoadType2 ?= null
            if( parcel.readInt()!= 0){
                loadType = LoadType2.CREATOR.createFromParcel(parcel)
            }
            var shippingLine:ShippingLine?= null
            if( parcel.readInt()!= 0){
                shippingLine = ShippingLine.CREATOR.createFromParcel(parcel)
            }
            var shippingOrderNumber :ShippingOrderNumber?= null
            if( parcel.readInt()!= 0){
                shippingOrderNumber = ShippingOrderNumber.CREATOR.createFromParcel(parcel)
            }
            var commodity : Commodity2?= null
            if( parcel.readInt()!= 0){
                commodity = Commodity2.CREATOR.createFromParcel(parcel)
            }

            val data = Business(
                jobDetails = jobDetails,
                jobCommodities = jobCommodities,
                jobLocations = jobLocations,
                truckType = truckType,
                loadType = loadType,
                shippingLine = shippingLine,
                shippingOrderNumber = shippingOrderNumber,
                commodity = commodity
            )
            return data

        }

        /**
         * Lets the framework allocate a typed array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<Business?> {
            return arrayOfNulls(size)
        }
    }

}
