/*
 * Gson body naming a controller and action plus nested Parameters; default Gson omits null fields.
 */
package app.request.details

import com.google.gson.annotations.SerializedName

data class DetailsRequest(
    @SerializedName("controller")
    var controller: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("parameters")
    var parameters: Parameters? = null
)
