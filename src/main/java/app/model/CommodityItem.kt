/*
 * One commodity, carrying both an image and an image_selected URL string, plus a pin flag and a
 * local selection flag.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CommodityItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("is_pinned") val isPinned: Boolean? = null,
    @SerializedName("image_selected") val imageSelected: String? = null,
    var isSelected: Boolean = false
)
