/*
 * Gson model for the response_data object; every field is nullable, so a missing key leaves it
 * null.
 */
package app.response

import com.google.gson.annotations.SerializedName

/**
 * count arrives as a string, not a number, and has_next as a Boolean.
 */
data class ResponseData(

	@field:SerializedName("JobGroup")
	private val jobGroup: List<Any?>? = null,

	@field:SerializedName("timeDebugReport")
	private val timeDebugReport: TimeDebugReport? = null,

	@field:SerializedName("count")
	private val count: String? = null,

	@field:SerializedName("has_next")
	private val hasNext: Boolean? = null
)
