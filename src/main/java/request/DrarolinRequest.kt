package request

import com.google.gson.annotations.SerializedName

/**
 * Gson request body: the backend reads type as "controller" and data as "parameters".
 */
class DrarolinRequest {
    @SerializedName("controller")
    var type: String? = null

    @SerializedName("action")
    var action: String? = null

    @SerializedName("parameters")
    var data: Any? = null
}
