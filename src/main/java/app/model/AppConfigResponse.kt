/*
 * Holds the configuration reply: a ResponseResult2 block plus the ResponseData payload, each null
 * when its key is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName
import network2.ResponseResult2

data class AppConfigResponse(
    @SerializedName("response_result") val responseResult: ResponseResult2? = null,
    @SerializedName("response_data") val responseData: ResponseData? = null
)
