/*
 * Carries one page of jobs, with a paging flag and a count that arrives as a string.
 */
package app.driver

import com.google.gson.annotations.SerializedName

data class ResponseData2(
    @SerializedName("timeDebugReport") val timeDebugReport: TimeDebugReport? = null,
    @SerializedName("count")           val count: String?           = null,
    @SerializedName("has_next")        val hasNext: Boolean?        = null,
    @SerializedName("Job")             val job: List<JobItem>?      = null
) {
    /**
     * Prints under the name ResponseData, without the 2.
     */
    override fun toString(): String {
        return "ResponseData(timeDebugReport=$timeDebugReport, count=$count, hasNext=$hasNext, job=$job)"
    }
}
