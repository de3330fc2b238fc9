package app.destinations.model

import app.signin.response.ClientDestinationItem
import app.signin.response.ResponseResult
import com.google.gson.annotations.SerializedName

/**
 * The answer of clientdestination/new, edit and delete: whether it worked, the server's message
 * and, for new and edit, the destination as stored.
 */
data class DestinationSaveResponse(
    @SerializedName("response_result") val responseResult: ResponseResult? = null,
    @SerializedName("response_data") val responseData: ClientDestinationItem? = null
)
