/*
 * Gson model for the "filter" object of a notification details request, holding one notificationId
 * serialized under that exact key.
 */
package notificationdetails;

import com.google.gson.annotations.SerializedName;

/** The notification a notification/details request is about. */
public class NotificationDetailsFilter {
    @SerializedName("notificationId")
    private String notificationId;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
