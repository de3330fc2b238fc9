/*
 * Gson-mapped answer of a notification details call, read through getters. A missing
 * response_result is replaced by a Result with status false and no message, so callers can check
 * the status without a null check.
 */
package app.notifications.api

import com.google.gson.annotations.SerializedName

/** One notification in full (notification/details); the server marks it read. */
class NotificationDetailsResponse(
    @SerializedName("response_data") private val responseData: Data? = null,
    @SerializedName("response_result") private val responseResult: Result? = null
) {
    fun getResponseData(): Data? = responseData
    fun getResponseResult(): Result = responseResult ?: Result(false, null)

    /**
     * The data and its notification may each be null when the answer lacks them.
     */
    class Data(@SerializedName("notification") private val notification: NotificationDetails? = null) {
        fun getNotification(): NotificationDetails? = notification
    }

    class Result(
        @SerializedName("status") private val status: Boolean = false,
        @SerializedName("message") private val message: String? = null
    ) {
        fun getStatus(): Boolean = status
        fun getMessage(): String? = message
    }
}
