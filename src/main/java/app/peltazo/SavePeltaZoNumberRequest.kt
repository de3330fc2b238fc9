/*
 * Pairs a controller and action name with PeltaZoParameters as one Gson-serialized request body.
 */
package app.peltazo

import com.google.gson.annotations.SerializedName

data class SavePeltaZoNumberRequest(
    @SerializedName("controller")
    var controller: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("parameters")
    var parameters: PeltaZoParameters? = null
)
