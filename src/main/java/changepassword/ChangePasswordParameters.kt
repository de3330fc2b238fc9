/*
 * Wraps the password for a password change as a Gson-serialized object with a single password key,
 * compared and hashed by that value.
 */
package changepassword

import com.google.gson.annotations.SerializedName

class ChangePasswordParameters(
    @SerializedName("password")
    var password: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangePasswordParameters) return false

        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        return password.hashCode()
    }

    override fun toString(): String {
        return "ChangePasswordParameters(password=$password)"
    }
}
