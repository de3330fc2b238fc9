/*
 * Gson model that maps a flat JSON object of string fields, including job, driver and job group
 * ids, status, type and notification sound, onto properties. Every property is nullable with a
 * null default, so missing keys stay null. The three job status and type namespace properties are
 * var and can be reassigned after parsing; the rest are read-only.
 */
package app.job.payload

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("job_status")
    val jobStatus: String? = null,

    @SerializedName("driver_id")
    val driverId: String? = null,

    @SerializedName("job_id")
    val jobId: String? = null,

    @SerializedName("truck_group")
    val truckGroup: String? = null,

    @SerializedName("namespace")
    val namespace: String? = null,

    @SerializedName("notification_sound")
    val notificationSound: String? = null,

    @SerializedName("last_action")
    val lastAction: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("client_app_action")
    val clientAppAction: String? = null,

    @SerializedName("job_group_id")
    val jobGroupId: String? = null,

    @SerializedName("job_status_group_namespace")
    var jobStatusGroupNamespace: String? = null,

    @SerializedName("job_status_group_name")
    var jobStatusGroupName: String? = null,

    @SerializedName("job_type_namespace")
    var jobTypeNamespace: String? = null,

    @SerializedName("job_code")
    val jobCode: String? = null,

    @SerializedName("chosenType")
    val chosenType: String? = null,

    @SerializedName("branch")
    val branch: String? = null
)
