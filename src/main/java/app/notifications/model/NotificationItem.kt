package app.notifications.model

import com.google.gson.annotations.SerializedName

/** One notification of the list, with the booking it is about. */
class NotificationItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("read_status") var readStatus: String? = null,
    @SerializedName("is_hidden") val isHidden: Boolean = false,
    @SerializedName("job_group_id") val jobGroupId: String = "",
    @SerializedName("job_id") val jobId: String = "",
    @SerializedName("job_code") val jobCode: String = "",
    @SerializedName("job_type_namespace") val jobTypeNamespace: String = "",
    @SerializedName("job_status_group_namespace") val jobStatusGroupNamespace: String? = null,
    @SerializedName("client_app_action") val clientAppAction: String = "",
    @SerializedName("chosen_type") val chosenType: String = ""
)
