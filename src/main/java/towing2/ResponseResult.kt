/*
 * Gson-mapped call outcome with an optional message and status flag.
 */
package towing2

import com.google.gson.annotations.SerializedName

data class ResponseResult(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Boolean? = null,
)
