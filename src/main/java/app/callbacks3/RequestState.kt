/*
 * Holds the current request's selections in one process-wide singleton: job locations, config,
 * request type, load type, weight, commodities, truck and accessories. The truck lookups read
 * config.truckTypeSize, so config must be assigned before calling them, or reading the lateinit
 * property throws.
 */
package app.callbacks3

import app.model.AppConfigResponse
import com.google.gson.annotations.SerializedName
import org.drarolin.nca.requestnaqla.entity.Accessory
import org.drarolin.nca.requestnaqla.entity.Commodity
import org.drarolin.nca.requestnaqla.entity.LoadType
import org.drarolin.nca.requestnaqla.entity.TruckObject
import org.drarolin.nca.requestnaqla.entity.Weight
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseData
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.TruckTypeSizeItem
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem

object RequestState {
    data class RequestAccessory(
        @SerializedName("accessory_id")
        var accessoryId: String? = null,
        @SerializedName("quantity")
        var quantity: String? = null
    )

    @JvmField
    var jobLocation: ArrayList<JobLocationItem> = ArrayList<JobLocationItem>()
    @JvmStatic
    lateinit var config: ResponseData
    @JvmStatic
    lateinit var requestType: String
    var loadType: LoadType? = null
    lateinit var weight: Weight

    /* Returns the selected accessories, or an empty list if none were set yet */
    fun getAccessoriesOrEmpty(): ArrayList<Accessory> {
        // Checking isInitialized avoids the exception that reading the unassigned lateinit list
        // would throw.
        return if (::accessories.isInitialized) accessories else ArrayList()
    }


    @JvmStatic
    fun getJobLocation(index: Int): JobLocationItem {
        // Throws IndexOutOfBoundsException when index is outside 0 until jobLocation.size.
        return jobLocation.get(index)
    }

    var commodities: ArrayList<Commodity>? = null
    var truckObject: TruckObject? = null

    lateinit var accessories: ArrayList<Accessory>

    @JvmStatic
    fun resolveInt(appConfig: AppConfigResponse): Int {
        // Both nullable levels are force-unwrapped, so a missing responseData or
        // maximumNumberOfRequest throws NullPointerException.
        return appConfig.responseData!!.maximumNumberOfRequest!!
    }

    fun getTruckTypeBoxNames(
        truckId: Int
    ): ArrayList<String> {

        val truckName = ArrayList<String>()

        // A null truckTypeSize list yields an empty result.
        if (config.truckTypeSize != null) {
            for (i in config.truckTypeSize!!) {
                // Ids are compared as strings, so truckId 7 matches id "7"; only the first match
                // is read.
                if (i!!.id.equals("$truckId")) {
                    for (j in i.truckTypeBoxes!!) {
                        truckName.add(j!!.name!!)
                    }
                    break
                }

            }
        }

        return truckName


    }

    fun getTruckTypeSize(truckId: Int): TruckTypeSizeItem {
        var truckType = TruckTypeSizeItem()
        if (config.truckTypeSize != null) {
            for (i in config.truckTypeSize!!) {
                if (i!!.id.equals("$truckId")) {
                    truckType = i
                    break
                }
            }
        }
        // With no match, a freshly constructed empty TruckTypeSizeItem is returned rather than
        // null.
        return truckType

    }

    /**
     * id is a plain constructor parameter, not a property, so instances do not keep it.
     */
    class TruckSelection(
        id: Int,
        val typeId: String?,
        val boxNames: ArrayList<String>?,
        val label: String?,
        val capacity: Int,
        val sizeItem: TruckTypeSizeItem
    )
}
