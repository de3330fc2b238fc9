/*
 * Gson envelope pairing the response_data payload with the response_result outcome, each nullable.
 */
package towing2

import com.google.gson.annotations.SerializedName

data class TowingResponse(
    @SerializedName("response_data")
    val responseData: ResponseData? = null,
    @SerializedName("response_result")
    val responseResult: ResponseResult? = null,
)
