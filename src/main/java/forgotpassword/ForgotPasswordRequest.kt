package forgotpassword

import com.google.gson.annotations.SerializedName

/**
 * Forgot-password request: category and action name the server operation, body carries the e-mail.
 */
class ForgotPasswordRequest {
    @SerializedName("controller") var category: String? = null
    @SerializedName("action") var action: String? = null
    @SerializedName("parameters") var body: ForgotPasswordBody? = null
}
