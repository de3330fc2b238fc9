/*
 * Gson request model whose three fields are read and written under the keys given in
 * @SerializedName, so renaming a Java field leaves the JSON keys unchanged; the accessors touch
 * the fields directly, and any field never set stays null.
 */
package notificationrequest;

import com.google.gson.annotations.SerializedName;

/** json_data of notification/list: type and action select the operation, filter the page and dates. */
public class NotificationsRequest {
    @SerializedName("type")
    private String type;
    @SerializedName("action")
    private String action;
    /**
     * Nested filter object; stays null until setFilter is called.
     */
    @SerializedName("filter")
    private NotificationsFilter filter;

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

    public NotificationsFilter getFilter() {
        return filter;
    }

    public void setFilter(NotificationsFilter filter) {
        this.filter = filter;
    }
}
