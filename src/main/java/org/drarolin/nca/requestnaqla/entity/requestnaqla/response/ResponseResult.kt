/*
 * Holds a call's outcome flag and text, where status can be null as well as true or false.
 */
package org.drarolin.nca.requestnaqla.entity.requestnaqla.response

import com.google.gson.annotations.SerializedName

data class ResponseResult(

	@field:SerializedName("message")
	val message: String? = null,

	@field:SerializedName("status")
	val status: Boolean? = null
)
