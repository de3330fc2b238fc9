package app.analytics;

import com.instabug.library.networkv2.RequestResponse;

import app.logging.Logger2;
import app.util3.DiagnosticsRequest;

public class UploadCallback implements DiagnosticsRequest.ResponseCallback {

    public final DiagnosticsRequest.ResponseCallback delegate;

    public UploadCallback(DiagnosticsRequest.ResponseCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object requestResponse) {
        // A null response is allowed: logging is skipped, but the delegate is still told the
        // upload succeeded.
        if (requestResponse != null) {
            RequestResponse response = ((RequestResponse) requestResponse);
            Logger2.d("AnalyticsService", "requestCode: " + response.getResponseCode());
            Logger2.v("AnalyticsService", "Response body: " + response.getResponseBody());
        }
        // The delegate always gets true, never the raw response object.
        delegate.onSuccess(true);
    }

    @Override
    public void onError(Object throwable) {
        delegate.onError((Throwable) throwable);
    }
}
