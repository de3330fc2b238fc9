/*
 * Holds a Gson-mapped message and status flag, each null when absent.
 */
package net.sydalor

import com.google.gson.annotations.SerializedName

data class ResponseResult(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
