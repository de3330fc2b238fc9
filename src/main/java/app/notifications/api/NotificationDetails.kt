package app.notifications.api

import com.google.gson.annotations.SerializedName

/** Title, date and text of one notification, and whether it has been read. */
class NotificationDetails(
    @SerializedName("title") private val title: String? = null,
    @SerializedName("created_at") private val date: String? = null,
    @SerializedName("description") private val description: String? = null,
    @SerializedName("is_read") val isNotificationRead: Boolean = false
) {
    fun getTitle(): String? = title
    fun getDate(): String? = date
    fun getDescription(): String? = description
}
