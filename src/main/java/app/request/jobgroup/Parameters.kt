/*
 * Gson filter and paging parameters for the job-group request; every value is sent as a string, or
 * left out when null under default Gson.
 */
package app.request.jobgroup

import com.google.gson.annotations.SerializedName

/**
 * jobStatusGroupId is written under the key job_status_id as a JSON array of strings.
 */
data class Parameters(

    @SerializedName("offset")
    var offset: String? = null,

    @SerializedName("job_status_id")
    var jobStatusGroupId: List<String>? = null,

    @SerializedName("order")
    var order: String? = null,

    @SerializedName("status_filter")
    var statusFilter: String? = null,

    @SerializedName("job_range_date")
    var jobRangeDate: String? = null,

    @SerializedName("last_3_months")
    var last3Months: String? = null,

    @SerializedName("search")
    var search: String? = null,

    @SerializedName("limit")
    var limit: String? = null,

    @SerializedName("jwtToken")
    var jwtToken: String? = null
)
