/*
 * Gson model for a reply that carries only a message and a status flag.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ResponseResult2(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Boolean? = null,
) {
    /**
     * Output is labelled ResponseResult, not ResponseResult2.
     */
    override fun toString(): String = "ResponseResult(message=$message, status=$status)"
}
