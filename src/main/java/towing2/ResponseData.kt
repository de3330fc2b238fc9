/*
 * Gson-mapped response payload carrying only an optional job identifier.
 */
package towing2

import com.google.gson.annotations.SerializedName

data class ResponseData(
    @SerializedName("job_id")
    val jobId: String? = null,
)
