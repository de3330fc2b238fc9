/*
 * Forms the reset password request body by nesting ResetPasswordParameters under parameters beside
 * the controller and action names.
 */
package app.resetpassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("controller")
    @Expose
    var controller: String? = null,
    @SerializedName("action")
    @Expose
    var action: String? = null,
    @SerializedName("parameters")
    @Expose
    var parameters: ResetPasswordParameters? = null
)
