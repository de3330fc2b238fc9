package notification

import app.job.payload.Payload
import com.google.gson.annotations.SerializedName

/**
 * The "data" part of a push message, handed to the splash screen when the user opens it.
 */
class NotificationData(
    @SerializedName("payload") val payload: Payload
)
