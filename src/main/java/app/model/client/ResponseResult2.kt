/*
 * Carries a reply's status flag and message, and its toString labels the printed form
 * ResponseResult.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

/**
 * An absent status key gives null, not false.
 */
data class ResponseResult2(

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("status")
    val status: Boolean? = null
) {
    // Text form is labelled "ResponseResult".
    override fun toString(): String = "ResponseResult(message=$message, status=$status)"
}
