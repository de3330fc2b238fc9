package request

import com.google.gson.annotations.SerializedName

/** A request by target and action with its data, e.g. target "clientdestination", action "delete". */
class RequestEnvelope {
    @SerializedName("target")
    var target: String? = null

    @SerializedName("action")
    var action: String? = null

    @SerializedName("data")
    var data: RequestData? = null
}
