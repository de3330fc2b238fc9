package app.destinations.response

import app.signin.response.ClientDestinationItem
import app.signin.response.ResponseResult
import com.google.gson.annotations.SerializedName

/** The answer of clientdestination/list: the client's saved destinations. */
data class DestinationsResponse(
    @SerializedName("response_result") val responseResult: ResponseResult? = null,
    @SerializedName("response_data") val responseData: List<ClientDestinationItem>? = null
)
