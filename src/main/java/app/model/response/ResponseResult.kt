/*
 * Gson model pairing an optional message with a nullable Boolean status flag.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

data class ResponseResult(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
