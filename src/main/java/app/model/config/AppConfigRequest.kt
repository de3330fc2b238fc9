/*
 * Gson request body holding controller, action and a nested Parameters; all fields are nullable
 * and default to null.
 */
package app.model.config

import com.google.gson.annotations.SerializedName

data class AppConfigRequest(
    @SerializedName("controller")
    var controller: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("parameters")
    var parameters: Parameters? = null
)
