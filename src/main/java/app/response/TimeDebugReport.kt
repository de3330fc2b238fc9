/*
 * Gson model for the timeDebugReport object inside response_data, with every timing value read as
 * a nullable string.
 */
package app.response

import com.google.gson.annotations.SerializedName

/**
 * SerializedName keeps each field tied to the server's JSON key.
 */
data class TimeDebugReport(

    @field:SerializedName("findByQuery")
	private val findByQuery: String? = null,

    @field:SerializedName("getSpecialDataArray")
	private val getSpecialDataArray: String? = null,

    @field:SerializedName("query")
	private val query: String? = null,

	@field:SerializedName("count")
	private val count: String? = null,

	@field:SerializedName("all_request_time")
	private val allRequestTime: String? = null
)
