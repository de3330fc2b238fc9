/*
 * Holds timing and query details from a response as Gson-mapped strings; any key missing from the
 * JSON leaves its property null.
 */
package app.driver

import com.google.gson.annotations.SerializedName

data class TimeDebugReport(
	@SerializedName("findByQuery")
	val findByQuery: String? = null,

	@SerializedName("getSpecialDataArray")
	val getSpecialDataArray: String? = null,

	@SerializedName("query")
	val query: String? = null,

	@SerializedName("count")
	val count: String? = null,

	@SerializedName("all_request_time")
	val allRequestTime: String? = null
)
