/*
 * Top-level wrapper that Gson fills from a reply, keeping the payload in response_data apart from
 * the outcome in response_result.
 */
package org.drarolin.nca.requestnaqla.entity.requestnaqla.response

import com.google.gson.annotations.SerializedName

data class NewDrarolinApiResponse(

	@field:SerializedName("response_data")
	val responseData: ResponseData? = null,

	@field:SerializedName("response_result")
	val responseResult: ResponseResult? = null
)
