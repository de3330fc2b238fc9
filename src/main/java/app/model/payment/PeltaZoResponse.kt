/*
 * Gson wrapper whose only field is an optional Data payload under the "data" key.
 */
package app.model.payment

import com.google.gson.annotations.SerializedName

data class PeltaZoResponse(
    @SerializedName("data")
    val data: Data? = null
)
