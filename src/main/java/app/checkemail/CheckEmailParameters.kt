/*
 * Gson maps the single nullable email value to the JSON key email.
 */
package app.checkemail

import com.google.gson.annotations.SerializedName

data class CheckEmailParameters(
    @SerializedName("email")
    var email: String? = null
)
