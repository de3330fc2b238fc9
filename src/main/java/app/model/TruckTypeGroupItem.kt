/*
 * A named truck type group whose TruckTypeItem entries arrive under the TruckType key.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TruckTypeGroupItem(
    @SerializedName("TruckType") val truckType: List<TruckTypeItem>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null
)
