/*
 * Gson root model whose requestList key holds a RequestLists object, null when that key is
 * missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestListWrapper {
    @SerializedName("requestList")
    @Expose
    private RequestLists requestList;

    public RequestLists getRequestList() {
        return requestList;
    }
}
