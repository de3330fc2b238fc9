/*
 * Gson-mapped save reply that pairs response data with a ResponseResult; each stays null when its
 * JSON key is missing.
 */
package net.sydalor

import app.model.client.ResponseData2
import com.google.gson.annotations.SerializedName

data class SaveResponse(
    @SerializedName("response_data")
    val responseData: ResponseData2? = null,

    @SerializedName("response_result")
    val responseResult: ResponseResult? = null
)
