/*
 * Builds the JSON body for confirming a mobile verification. It holds a top-level mobile with
 * controller and action, plus a nested VerificationParameters object carrying its own mobile, code
 * and token.
 */
package verification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfirmMobileVerificationRequest(
    @SerializedName("mobile")
    @Expose
    var mobile: String? = null,

    @SerializedName("controller")
    @Expose
    var controller: String? = null,

    @SerializedName("action")
    @Expose
    var action: String? = null,

    @SerializedName("parameters")
    @Expose
    var parameters: VerificationParameters? = null
)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmMobileVerificationRequest) return false

        if (mobile != other.mobile) return false
        if (controller != other.controller) return false
        if (action != other.action) return false
        if (parameters != other.parameters) return false

        return true
    }

    /**
     * Uses the same four fields as equals, with each null property adding 0.
     */
    override fun hashCode(): Int {
        var result = mobile.hashCode()
        result = 31 * result + controller.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConfirmMobileVerificationRequest(mobile=$mobile, controller=$controller, action=$action, parameters=$parameters)"
    }
}
