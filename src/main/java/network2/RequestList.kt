package network2

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Answer of a backend operation in the common envelope: result status and message, and the data.
 */
data class RequestList(
    @SerializedName("response_result") val responseResult: ResponseResult2? = null,
    @SerializedName("response_data") val responseData: JsonElement? = null
)
