/*
 * Holds the mobile number, verification code and JWT token sent under the parameters key, with
 * value equality over all three.
 */
package verification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * jwtToken is read-only after construction, while mobile and code can be reassigned.
 */
class VerificationParameters(
    @SerializedName("mobile")
    @Expose
    var mobile: String? = null,
    @SerializedName("code")
    @Expose
    var code: String? = null,
    @SerializedName("jwtToken")
    @Expose
    val jwtToken: String? = null
)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerificationParameters) return false

        if (mobile != other.mobile) return false
        if (code != other.code) return false
        if (jwtToken != other.jwtToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mobile.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + jwtToken.hashCode()
        return result
    }

    override fun toString(): String {
        // The output is labelled Parameters, and this is what appears inside the enclosing
        // request's toString.
        return "Parameters(mobile=$mobile, code=$code, jwtToken=$jwtToken)"
    }


}
