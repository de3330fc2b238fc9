/*
 * Carries a configuration payload, parsed by Gson from the JSON keys in its annotations, and lets
 * Android pass it between components as a Parcel. writeToParcel flattens the fields into one
 * stream, and CREATOR.createFromParcel rebuilds them by reading that stream back in the same
 * order, so the two methods share one field sequence and must change together. Strings go in
 * directly. Each list goes in as a presence flag, then a size, then for each element a presence
 * flag followed by that element's own parcel data.
 */
package org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response

import android.os.Parcel
import android.os.Parcelable
import app.signin.response.ClientDestinationItem
import com.google.gson.annotations.SerializedName
import org.drarolin.nca.requestnaqla.entity.Accessory
import org.drarolin.nca.requestnaqla.entity.Commodity
import org.drarolin.nca.requestnaqla.entity.CommodityGroup
import org.drarolin.nca.requestnaqla.entity.LoadType
import java.util.ArrayList

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null instead of failing. The constructor order here is the order in which
 * createFromParcel passes its positional arguments.
 */
data class ResponseData(

    @SerializedName("pickup_sla_for_workinghours")
    val pickupSlaForWorkingHours: String? = null,

    @SerializedName("pickup_sla_for_nonworkinghours")
    val pickupSlaForNonWorkingHours: String? = null,

    @SerializedName("TruckTypeSize")
    val truckTypeSize: List<TruckTypeSizeItem?>? = null,

    @SerializedName("Commodity")
    val commodity: List<Commodity?>? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("namespace")
    val namespace: String? = null,

    @SerializedName("ClientDestination")
    val clientDestination: List<ClientDestinationItem?>? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("CommodityGroup")
    val commodityGroup: List<CommodityGroup?>? = null,

    @SerializedName("LoadType")
    val loadType: List<LoadType?>? = null,

    @SerializedName("Accessory")
    val accessories: List<Accessory?>? = null,

    @SerializedName("Promotion")
    val promotion: ArrayList<Promotion?>? = null,

    @SerializedName("MoreTruckType")
    val moreTruckType: List<MoreTruckTypeItem?>? = null
) : Parcelable {
    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild Parcelable
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<ResponseData> {
        override fun createFromParcel(parcel: Parcel): ResponseData {
            // Arguments are read positionally, in exactly the order writeToParcel wrote them. For
            // each list, a 0 flag yields null; otherwise the next int is the count, and each
            // element is null on a 0 flag or is rebuilt by its type's CREATOR. Lists come back as
            // ArrayList, and an empty list (flags 1, 0) stays empty rather than becoming null.
            return ResponseData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<TruckTypeSizeItem?>().apply { repeat(parcel.readInt()){ add(if (parcel.readInt() == 0) null else TruckTypeSizeItem.CREATOR.createFromParcel(parcel))} },
                if (parcel.readInt() == 0) null else ArrayList<Commodity?>().apply { repeat(parcel.readInt()){ add(if (parcel.readInt() == 0) null else Commodity.CREATOR.createFromParcel(parcel))} },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<ClientDestinationItem?>().apply { repeat(parcel.readInt()){ add(if (parcel.readInt() == 0) null else ClientDestinationItem.CREATOR.createFromParcel(parcel))} },
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<CommodityGroup?>().apply { repeat(parcel.readInt()){ add(if (parcel.readInt() == 0) null else CommodityGroup.CREATOR.createFromParcel(parcel))} },
                if (parcel.readInt() == 0) null else ArrayList<LoadType?>().apply { repeat(parcel.readInt()){ add(if (parcel.readInt() == 0) null else LoadType.CREATOR.createFromParcel(parcel))} },
                if (parcel.readInt() == 0) null else ArrayList<org.drarolin.nca.requestnaqla.entity.Accessory?>().apply { repeat(parcel.readInt()){ add(if (parcel.readInt() == 0) null else org.drarolin.nca.requestnaqla.entity.Accessory.CREATOR.createFromParcel(parcel))} },
                if (parcel.readInt() == 0) null else ArrayList<Promotion?>().apply { repeat(parcel.readInt()){ add(if (parcel.readInt() == 0) null else Promotion.CREATOR.createFromParcel(parcel))} },
                if (parcel.readInt() == 0) null else ArrayList<MoreTruckTypeItem?>().apply { repeat(parcel.readInt()){ add(if (parcel.readInt() == 0) null else MoreTruckTypeItem.CREATOR.createFromParcel(parcel))} }
            )
        }

        /**
         * Required by Parcelable.Creator to create typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ResponseData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means no special contents, such as file descriptors, are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must mirror createFromParcel; swapping two writes would make the reader misread
     * every later int and string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pickupSlaForWorkingHours)
        parcel.writeString(pickupSlaForNonWorkingHours)
        // Example: the list [a, null] is written as 1, 2, 1, a's data, 0, while a null list is
        // written as just 0.
        if(truckTypeSize == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(truckTypeSize.size)
            truckTypeSize.forEach {
                // Each element gets its own flag because the list type allows null entries.
                if(it == null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    // flags are passed through so nested objects see the same write context.
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        if(commodity == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(commodity.size)
            commodity.forEach {
                if(it == null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }


        // Strings need no flag, because Parcel.writeString records null itself and readString
        // returns it.
        parcel.writeString(name)
        parcel.writeString(namespace)


        if(clientDestination == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(clientDestination.size)
            clientDestination.forEach {
                if(it == null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }


        parcel.writeString(id)


        if(commodityGroup == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(commodityGroup.size)
            commodityGroup.forEach {
                if(it == null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }


        if(loadType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(loadType.size)
            loadType.forEach {
                if(it == null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }


        if(accessories == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(accessories.size)
            accessories.forEach {
                if(it == null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }


        // promotion is declared as an ArrayList, but its encoding is the same as for the other
        // lists.
        if(promotion == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(promotion.size)
            promotion.forEach {
                if(it == null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }


        // This is the last block in the stream, so anything added after it must also be read after
        // the moreTruckType list in createFromParcel.
        if(moreTruckType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(moreTruckType.size)
            moreTruckType.forEach {
                if(it == null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }


}
