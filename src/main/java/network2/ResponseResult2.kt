/*
 * Holds the message and status flag Gson reads from a reply; both stay null when absent.
 */
package network2

import com.google.gson.annotations.SerializedName

data class ResponseResult2(
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("status")
    val status: Boolean? = null
) {
    override fun toString(): String = "ResponseResult(message=$message, status=$status)"
}
