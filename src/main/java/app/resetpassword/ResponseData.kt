/*
 * Holds the email field read from the response_data object of ResetPasswordResponse.
 */
package app.resetpassword

import com.google.gson.annotations.SerializedName

data class ResponseData(
    @SerializedName("email")
    val email: String? = null
)
