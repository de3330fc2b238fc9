/*
 * Gson model pairing a controller and action name with a Depot parameters payload.
 */
package app.dispatch2

import com.google.gson.annotations.SerializedName

class Route(
    @SerializedName("controller") var controller : String? = null,
    @SerializedName("action")     var action     : String? = null,
    @SerializedName("parameters") var parameters : Depot?  = null
)
