/*
 * Gson model for a details response: a nullable data payload and a nullable result block.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DrarolinDetailsInfoResponse(

    @SerializedName("response_data")
    val responseData: JobResponseData? = null,

    @SerializedName("response_result")
    val responseResult: ResponseResult2? = null
)
