/*
 * Gson model for a notification details request body. type, action and a nested
 * NotificationDetailsFilter serialize under their SerializedName keys. Each setter only stores its
 * value, and a field left unset stays null, which Gson's default settings omit.
 */
package notificationdetails;

import com.google.gson.annotations.SerializedName;

/** json_data of notification/details for one notification. */
public class NotificationDetailsRequest {
    @SerializedName("type")
    private String type;
    @SerializedName("action")
    private String action;
    /**
     * Serialized as a nested JSON object holding notificationId.
     */
    @SerializedName("filter")
    private NotificationDetailsFilter filter;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public NotificationDetailsFilter getFilter() {
        return filter;
    }

    public void setFilter(NotificationDetailsFilter filter) {
        this.filter = filter;
    }
}
