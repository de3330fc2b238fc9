/*
 * Gson model for the paging and date window of a notification list request. All four values are
 * Strings serialized under their SerializedName keys, so a page size of 20 travels as the JSON
 * string "20", not a number.
 */
package notificationrequest;

import com.google.gson.annotations.SerializedName;

/** Page and date range of a notification/list request. */
public class NotificationsFilter {
    /**
     * Fields never set stay null, and Gson's default settings leave them out of the JSON.
     */
    @SerializedName("pageSize")
    private String pageSize;
    @SerializedName("pageNumber")
    private String pageNumber;
    @SerializedName("dateFrom")
    private String dateFrom;
    @SerializedName("dateTo")
    private String dateTo;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }
}
