/*
 * Holds the password and token sent as parameters of ResetPasswordRequest; Expose keeps both when
 * Gson filters by that annotation.
 */
package app.resetpassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResetPasswordParameters(
    @SerializedName("password")
    @Expose
    var password: String? = null,
    @SerializedName("token")
    @Expose
    var token: String? = null
)
