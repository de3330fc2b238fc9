/*
 * Holds the message and boolean status read from response_result; status stays null when the reply
 * omits it.
 */
package app.resetpassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseResult(
    @SerializedName("message")
    @Expose
    val message: String? = null,
    @SerializedName("status")
    @Expose
    val status: Boolean? = null
)
