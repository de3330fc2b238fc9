/*
 * Splits load types into distribution and container lists; as a plain class it lacks value
 * equality.
 */
package app.model

import com.google.gson.annotations.SerializedName

class LoadTypeGroup(
    @SerializedName("distribution") val distribution: List<LoadTypeItem>? = null,
    @SerializedName("container") val container: List<LoadTypeItem>? = null
)
