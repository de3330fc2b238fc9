/*
 * Gson-mapped result part of the sign-in response: a message and a nullable status flag.
 */
package app.signin.response

import com.google.gson.annotations.SerializedName

data class ResponseResult(
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("status")
    val status: Boolean? = null
)
