package crashes;

import com.instabug.library.networkv2.RequestResponse;

import logging.Logger2;
import app.util3.DiagnosticsRequest;
import model.Crash;

public class CrashLogsUploadCallback implements DiagnosticsRequest.ResponseCallback {
    public final DiagnosticsRequest.ResponseCallback callback;
    public final Crash crash;

    public CrashLogsUploadCallback(DiagnosticsRequest.ResponseCallback callback, Crash crash) {
        this.callback = callback;
        this.crash = crash;
    }

    @Override
    public void onNext(Object object) {
        RequestResponse requestResponse = (RequestResponse) object;
        // Any response counts as success; the response code is not checked.
        callback.onNext(Boolean.TRUE);
    }

    @Override
    public void onError(Object error) {
        Throwable throwable = (Throwable) error;
        Logger2.debug("CrashesService", "uploading crash logs got error: " + throwable.getMessage());
        // The crash is passed on so the caller can tell which report failed.
        callback.onError(crash);
    }
}
