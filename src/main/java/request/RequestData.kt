package request

import com.google.gson.annotations.SerializedName

/**
 * Parameters of a request about one job, job group or destination: its id, and for a delete the
 * user's confirmation.
 */
class RequestData(
    @SerializedName("id")
    var id: String? = null
) {
    @SerializedName("confirmed")
    var confirmed: Boolean? = null
}
