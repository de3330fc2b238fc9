/*
 * One truck type with name plus name_en and name_ar variants, its image key mapped to truckImage,
 * and a nested LoadTypeItem list.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TruckTypeItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("name_en") val nameEN: String? = null,
    @SerializedName("name_ar") val nameAR: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("image") val truckImage: String? = null,
    @SerializedName("LoadType") val loadType: List<LoadTypeItem>? = null
)
