/*
 * Gson payload of paging and filter values for DrarolinDetailsRequest, where each field is written
 * under the JSON key in its annotation.
 */
package app.drarolin.request

import com.google.gson.annotations.SerializedName

data class DrarolinParameters(
    @SerializedName("offset")
    private var offset: String? = null,
    @SerializedName("job_group_id")
    private var jobGroupId: String? = null,
    @SerializedName("limit")
    private var limit: String? = null,
    @SerializedName("jwtToken")
    private var jwtToken: String? = null,
    @SerializedName("order")
    private var order: ArrayList<String>? = null,
    @SerializedName("job_status_group_id")
    private var jobStatusGroupId: List<String>? = null,
) {
    /**
     * limit and offset are strings rather than numbers, so they are written as JSON strings.
     */
    fun setLimit(limit: String?) {
        this.limit = limit
    }

    fun setJobGroupId(jobGroupId: String?) {
        this.jobGroupId = jobGroupId
    }


    fun setOffset(offset: String?) {
        this.offset = offset
    }
}
