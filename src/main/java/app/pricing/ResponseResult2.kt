/*
 * Gson model holding a reply's message and status flag; each field is null when absent.
 */
package app.pricing

import com.google.gson.annotations.SerializedName

data class ResponseResult2(
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Boolean?
)
{
    override fun toString(): String {
        return "ResponseResult(message=$message, status=$status)"
    }
}
