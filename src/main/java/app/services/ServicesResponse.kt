package app.services

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import network2.ResponseResult2

/**
 * Answer of a backend operation in the common envelope: result status and message, and the data.
 */
data class ServicesResponse(
    @SerializedName("response_result") val responseResult: ResponseResult2? = null,
    @SerializedName("response_data") val responseData: JsonElement? = null
)
