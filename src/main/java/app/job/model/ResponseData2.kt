/*
 * Gson model for a paged response holding a list of job groups, timing data, a count kept as a
 * string and a has_next flag, each nullable.
 */
package app.job.model

import com.google.gson.annotations.SerializedName

data class ResponseData2(
    @SerializedName("JobGroup")
    val jobGroup: List<JobGroupItem>? = null,

    @SerializedName("timeDebugReport")
    val timeDebugReport: TimeDebugReport? = null,

    @SerializedName("count")
    val count: String? = null,

    @SerializedName("has_next")
    val hasNext: Boolean? = null
) {
    override fun toString(): String =
        "ResponseData(jobGroup=$jobGroup, timeDebugReport=$timeDebugReport, count=$count, hasNext=$hasNext)"
}
