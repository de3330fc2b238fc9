/*
 * Adapts the result of a bug log upload request for an outer callback. Success logs the response
 * code and reports Boolean.TRUE; failure records the throwable and passes the original bug report
 * on, so the caller learns which report failed.
 */
package app.bugs.upload;

import com.instabug.library.networkv2.RequestResponse;

import app.bugreport.model.BugReport;
import logging.Logger2;
import app.valralin.ValraLin;
import com.instabug.library.networkv2.request.Request;

public class BugUploadCallback implements Request.Callbacks {

    public final Request.Callbacks callback;
    public final BugReport bugReport;

    @Override
    public void onSucceeded(Object string) {
        // Assumes the request layer delivers a RequestResponse on success and a Throwable on
        // failure.
        RequestResponse response = (RequestResponse) string;
        Logger2.info("BugsService", "uploading bug logs onNext, Response code: " + response.getResponseCode());
        callback.onSucceeded(Boolean.TRUE);
    }

    @Override
    public void onFailed(Object throwable) {
        Throwable t = (Throwable) throwable;
        ValraLin.report(t, "uploading bug logs got error: " + t.getMessage());
        Logger2.error("BugsService", "uploading bug logs got error", t);
        callback.onFailed(bugReport);
    }

    public BugUploadCallback(Request.Callbacks callback, BugReport bugReport) {
        this.callback = callback;
        this.bugReport = bugReport;
    }
}
