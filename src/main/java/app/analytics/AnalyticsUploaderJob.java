/*
 * Runs one analytics upload as a Runnable. It reads the shared application context and hands it to
 * AnalyticsUploader.upload, then logs any Exception from the upload instead of rethrowing it. When
 * no context is set yet, it logs that and skips the upload.
 */
package app.analytics;

import android.content.Context;

import logging.Logger2;
import app.sdk.AppContextHolder;

public class AnalyticsUploaderJob implements Runnable {

    @Override
    public void run() {
        final Context context = AppContextHolder.context;

        if (context != null) {
            try {
                AnalyticsUploader.upload(context);
            } catch (Exception e) {
                Logger2.e("InstabugAnalyticsUploaderJob", "Error " + e.getMessage() + " occurred while uploading analytics", e);
            }
        } else {
            Logger2.d("InstabugAnalyticsUploaderJob", "Context was null while uploading analytics");
        }
    }
}
