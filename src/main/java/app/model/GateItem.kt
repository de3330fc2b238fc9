/*
 * One gate with code, name and address; latitude and longitude arrive as strings, so callers must
 * parse them before using them as numbers.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class GateItem(
    @SerializedName("address") val address: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("longitude") val longitude: String? = null
)
