/*
 * Gson model whose only content is a nested ResponseResult under "response_result".
 */
package kiosk

import com.google.gson.annotations.SerializedName

data class SavePeltaZoNumberResponse(
    @SerializedName("response_result")
    private val responseResult: ResponseResult? = null
)
