/*
 * Gson model for a tail record: its plate number, image, id and code, all nullable strings that
 * default to null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Tail(
    @SerializedName("tail_plates_number")
    val tailPlatesNumber: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("tail_code")
    val tailCode: String? = null,
)
