/*
 * Holds job counts by status, kept as strings from JSON.
 */
package app.model.client

import com.google.gson.annotations.SerializedName

/**
 * Keys mix capitalised names such as Scheduled with lowercase tenders, and Gson matches them
 * case-sensitively, so each annotation must keep its exact casing.
 */
data class JobTypeCount(

    @field:SerializedName("Scheduled")
    val scheduled: String? = null,

    @field:SerializedName("Finished")
    val finished: String? = null,

    @field:SerializedName("tenders")
    val tenders: String? = null,

    @field:SerializedName("InProgress")
    val inProgress: String? = null,

    @field:SerializedName("Requests")
    val requests: String? = null
)
