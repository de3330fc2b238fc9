/*
 * Gson maps the response_data and response_result JSON keys onto these nullable fields.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class BidResponse(

	@field:SerializedName("response_data")
	private val responseData: ResponseData? = null,

	@field:SerializedName("response_result")
	val responseResult: ResponseResult? = null
)
