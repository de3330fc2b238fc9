package app.notifications

import app.notifications.model.NotificationItem
import com.google.gson.annotations.SerializedName

/** A page of the client's notifications (notification/list). */
class NotificationsResponse(
    @SerializedName("response_data") val responseData: Data? = null,
    @SerializedName("response_result") val responseResult: Result? = null
) {
    /** The page's notifications; empty when the answer carries none. */
    val notificationList: List<NotificationItem>
        get() = responseData?.notificationList.orEmpty()

    class Data(@SerializedName("notification_list") val notificationList: List<NotificationItem>? = null)

    class Result(
        @SerializedName("status") val status: Boolean? = null,
        @SerializedName("message") val message: String? = null
    )
}
