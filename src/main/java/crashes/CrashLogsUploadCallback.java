/*
 * Adapts the result of a crash logs upload for a wrapped callback. Success is forwarded as
 * Boolean.TRUE, and a failure is logged and forwarded as the crash.
 */
package crashes;

import com.instabug.library.networkv2.RequestResponse;

import logging.Logger2;
import com.instabug.library.networkv2.request.Request;
import model.Crash;

public class CrashLogsUploadCallback implements Request.Callbacks {
    public final Request.Callbacks callback;
    public final Crash crash;

    public CrashLogsUploadCallback(Request.Callbacks callback, Crash crash) {
        this.callback = callback;
        this.crash = crash;
    }

    @Override
    public void onSucceeded(Object object) {
        RequestResponse requestResponse = (RequestResponse) object;
        callback.onSucceeded(Boolean.TRUE);
    }

    @Override
    public void onFailed(Object error) {
        Throwable throwable = (Throwable) error;
        Logger2.debug("CrashesService", "uploading crash logs got error: " + throwable.getMessage());
        // The error itself is not passed on, so the caller only learns which crash failed.
        callback.onFailed(crash);
    }
}
