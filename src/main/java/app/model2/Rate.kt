/*
 * A rating value as text plus a nullable list of review strings.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Rate(

    @SerializedName("rate")
    val rate: String? = null,

    @SerializedName("review")
    val review: ArrayList<String>? = null
)
