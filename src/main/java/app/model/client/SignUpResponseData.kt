/*
 * Wraps the top-level sign-up reply, splitting the JSON into a response_data payload and a
 * response_result status.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

data class SignUpResponseData(

    @field:SerializedName("response_data")
    val responseData: ResponseData2? = null,

    @field:SerializedName("response_result")
    val responseResult: ResponseResult2? = null
)
