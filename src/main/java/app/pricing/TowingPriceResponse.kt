/*
 * Gson model for the towing price reply, pairing a response_data block with a response_result
 * block; either may be null.
 */
package app.pricing

import com.google.gson.annotations.SerializedName

data class TowingPriceResponse(
    @SerializedName("response_data")
    val responseData: ResponseData2?,
    @SerializedName("response_result")
    val responseResult: ResponseResult2?
)
{
    override fun toString(): String {
        return "TowingPriceResponse(responseData=$responseData, responseResult=$responseResult)"
    }
}
