/*
 * Gson model for a response's message and boolean status, each null when the JSON omits it.
 */
package app.job.model

import com.google.gson.annotations.SerializedName

data class ResponseResult2(
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("status")
    val status: Boolean? = null
) {
    override fun toString(): String = "ResponseResult(message=$message, status=$status)"
}
