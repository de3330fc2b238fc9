/*
 * Gson wrapper holding an optional ResponseResult under the "response_result" key.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

data class NewDrarolinResponse(
    @SerializedName("response_result")
    val responseResult: ResponseResult? = null
)
