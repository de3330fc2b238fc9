/*
 * One load type, an id with a name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class LoadTypeItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null
)
