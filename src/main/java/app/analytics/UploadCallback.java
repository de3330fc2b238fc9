/*
 * Adapts network request callbacks for the analytics upload. On success it logs the response code
 * and body when a response is present, then tells the delegate true. On failure it forwards the
 * error, cast to Throwable, to the delegate.
 */
package app.analytics;

import com.instabug.library.networkv2.RequestResponse;

import logging.Logger2;
import com.instabug.library.networkv2.request.Request;

public class UploadCallback implements Request.Callbacks {

    public final Request.Callbacks delegate;

    public UploadCallback(Request.Callbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSucceeded(Object requestResponse) {
        if (requestResponse != null) {
            RequestResponse response = ((RequestResponse) requestResponse);
            Logger2.d("AnalyticsService", "requestCode: " + response.getResponseCode());
            Logger2.v("AnalyticsService", "Response body: " + response.getResponseBody());
        }
        // Success is reported even when the response is null, since only the logging depends on
        // it.
        delegate.onSucceeded(true);
    }

    @Override
    public void onFailed(Object throwable) {
        delegate.onFailed((Throwable) throwable);
    }
}
