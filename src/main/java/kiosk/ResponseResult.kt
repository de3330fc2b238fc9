/*
 * Gson model holding an optional server message and an optional success flag.
 */
package kiosk

import com.google.gson.annotations.SerializedName

data class ResponseResult(
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("status")
    private val status: Boolean? = null
)
