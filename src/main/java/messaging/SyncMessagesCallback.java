package messaging;

import com.instabug.library.networkv2.RequestResponse;

import app.util3.DiagnosticsRequest;
import util.Logger2;

/**
 * Logs the sync outcome and passes the raw response or error to the wrapped callback unchanged.
 */
public class SyncMessagesCallback implements DiagnosticsRequest.ResponseCallback<RequestResponse, Throwable> {

    public final DiagnosticsRequest.ResponseCallback callback;

    public SyncMessagesCallback(DiagnosticsRequest.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(RequestResponse response) {
        Logger2.verbose(this, "syncMessages request Succeeded, " +
                "Response code: " + response.getResponseCode()
                + "Response body: " + response.getResponseBody());

        callback.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.verbose(this, "syncMessages request got error: " + e.getMessage());
        callback.onError(e);
    }
}
