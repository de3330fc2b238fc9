/*
 * Gson shapes of the password-change answer: a response_result object holding status and message,
 * each read through a getter and null when the JSON lacks it.
 */
package changepassword.model

import com.google.gson.annotations.SerializedName

/** Answer to a password change (client/save with the new password). */
class ChangePasswordResponse(
    @SerializedName("response_result") private val responseResult: ChangePasswordResult? = null
) {
    fun getResponseResult(): ChangePasswordResult? = responseResult
}

class ChangePasswordResult(
    @SerializedName("status") private val status: Boolean? = null,
    @SerializedName("message") private val message: String? = null
) {
    fun getStatus(): Boolean? = status
    fun getMessage(): String? = message
}
