/*
 * Top-level Gson shape for a response, pairing its data block with its result status.
 */
package app.driver

import com.google.gson.annotations.SerializedName

data class DrarolinDetailsResponse (
    @SerializedName("response_data")   val responseData: ResponseData2?     = null,
    @SerializedName("response_result") val responseResult: ResponseResult2? = null
)
