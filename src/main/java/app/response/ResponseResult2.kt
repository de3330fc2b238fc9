/*
 * Gson model carrying a response's message text and its status flag.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class ResponseResult(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: Boolean? = null
)
