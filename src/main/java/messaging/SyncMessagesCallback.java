package messaging;

import com.instabug.library.networkv2.RequestResponse;

import com.instabug.library.networkv2.request.Request;
import logging.Logger2;

/**
 * Network callback for the message sync request. It logs the response code and body or the error
 * message, then passes the same response or Throwable unchanged to the outer callback.
 */
public class SyncMessagesCallback implements Request.Callbacks<RequestResponse, Throwable> {

    public final Request.Callbacks callback;

    public SyncMessagesCallback(Request.Callbacks callback) {
        this.callback = callback;
    }

    @Override
    public void onSucceeded(RequestResponse response) {
        Logger2.verbose(this, "syncMessages request Succeeded, " +
                "Response code: " + response.getResponseCode()
                + "Response body: " + response.getResponseBody());

        callback.onSucceeded(response);
    }

    @Override
    public void onFailed(Throwable e) {
        Logger2.verbose(this, "syncMessages request got error: " + e.getMessage());
        callback.onFailed(e);
    }
}
