/*
 * Pairs one job location with its list of log entries, both null when absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class JobLocationLogItem(

    @SerializedName("job_log")
    val jobLog: List<JobLogItem>? = null,

    @SerializedName("job_location")
    val jobLocation: JobLocation? = null
)
