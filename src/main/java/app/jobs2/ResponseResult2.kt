/*
 * Outcome block of a response, a message text and a status flag from the "message" and "status"
 * keys; status is a nullable Boolean, so an absent key reads as null rather than false.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

class ResponseResult2 {
    @SerializedName("message")
    val message: String? = null

    @SerializedName("status")
    val status: Boolean? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseResult2) return false

        if (message != other.message) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseResult(message=$message, status=$status)"
    }
}
