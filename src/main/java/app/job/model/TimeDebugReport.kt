/*
 * Gson model with five timing values kept as strings. ResponseData2 nests one of these under the
 * timeDebugReport key.
 */
package app.job.model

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
