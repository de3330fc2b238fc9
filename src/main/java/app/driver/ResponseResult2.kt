/*
 * Gson shape of a result's message text and boolean status, printed by toString as ResponseResult.
 */
package app.driver

import com.google.gson.annotations.SerializedName

data class ResponseResult2(
    @SerializedName("message") val message: String? = null,
    @SerializedName("status")  val status: Boolean? = null
) {
    override fun toString(): String {
        return "ResponseResult(message=$message, status=$status)"
    }
}
