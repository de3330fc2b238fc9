/*
 * One log entry for a job: status id, name, address and creation time, all kept as strings, with
 * absent keys left null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class JobLogItem(

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("job_status_id")
    val jobStatusId: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("id")
    val id: String? = null
)
