package app.bugs.upload;

import com.instabug.library.networkv2.RequestResponse;

import app.bugreport.model.BugReport;
import app.logging.SdkLogger;
import app.reporting.ErrorReporter;
import app.util3.DiagnosticsRequest;

/**
 * Adapts the log-upload result: onNext always reports TRUE, and onError hands back the bug report.
 */
public class BugUploadCallback implements DiagnosticsRequest.ResponseCallback {

    public final DiagnosticsRequest.ResponseCallback callback;
    public final BugReport bugReport;

    @Override
    public void onNext(Object string) {
        RequestResponse response = (RequestResponse) string;
        SdkLogger.info("BugsService", "uploading bug logs onNext, Response code: " + response.getResponseCode());
        // The response code is only logged; TRUE is passed on for any response.
        callback.onNext(Boolean.TRUE);
    }

    @Override
    public void onError(Object throwable) {
        Throwable t = (Throwable) throwable;
        ErrorReporter.report(t, "uploading bug logs got error: " + t.getMessage());
        SdkLogger.error("BugsService", "uploading bug logs got error", t);
        // The caller receives the report itself, not the throwable.
        callback.onError(bugReport);
    }

    public BugUploadCallback(DiagnosticsRequest.ResponseCallback callback, BugReport bugReport) {
        this.callback = callback;
        this.bugReport = bugReport;
    }
}
