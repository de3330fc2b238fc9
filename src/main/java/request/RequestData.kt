package request

import com.google.gson.annotations.SerializedName

/**
 * Parameters of a request about one job or job group: its id.
 */
class RequestData(
    @SerializedName("id")
    val id: String?
)
