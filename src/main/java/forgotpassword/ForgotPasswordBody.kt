/*
 * The e-mail a forgot-password request carries; Gson writes it as "email".
 */
package forgotpassword

import com.google.gson.annotations.SerializedName

class ForgotPasswordBody {
    @SerializedName("email") var email: String? = null
}
