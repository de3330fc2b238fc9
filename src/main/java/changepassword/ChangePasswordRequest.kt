/*
 * Forms the JSON envelope for a password change: controller and action strings plus a nested
 * ChangePasswordParameters. Gson therefore writes an object with controller, action and parameters
 * keys, the last holding the password object.
 */
package changepassword

import com.google.gson.annotations.SerializedName

class ChangePasswordRequest(
    @SerializedName("controller")
    var controller: String? = null,

    @SerializedName("action")
    var action: String? = null,

    @SerializedName("parameters")
    var parameters: ChangePasswordParameters? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangePasswordRequest) return false

        if (controller != other.controller) return false
        if (action != other.action) return false
        if (parameters != other.parameters) return false

        return true
    }

    /**
     * The nested parameters hash through ChangePasswordParameters.hashCode, and any null property
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = controller.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChangePasswordRequest(controller=$controller, action=$action, parameters=$parameters)"
    }
}
