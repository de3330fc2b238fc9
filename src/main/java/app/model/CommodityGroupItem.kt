/*
 * A named commodity group whose CommodityItem entries arrive under the capitalized Commodity key.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CommodityGroupItem(
    @SerializedName("Commodity") val commodity: List<CommodityItem>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("image") val image: String? = null
)
