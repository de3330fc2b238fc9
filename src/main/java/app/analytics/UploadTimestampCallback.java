/*
 * Records a completed analytics upload. On success it stores the current time under
 * analytics_last_uploaded in the instabug shared preferences, then resets and clears UploadCache.
 * On failure it only logs the error.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.UploadCache;
import app.error.TransportLog;
import logging.Logger2;
import com.instabug.library.networkv2.request.Request;

public class UploadTimestampCallback implements Request.Callbacks {

    public final Context context;

    public UploadTimestampCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSucceeded(Object response) {
        long currentTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = TransportLog.getSharedPreferences(context, "instabug");
        // Preferences may be unavailable; the timestamp is then skipped, but the cache is still
        // reset and cleared.
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("analytics_last_uploaded", currentTime).apply();
        }
        UploadCache.reset();
        UploadCache.clear();
    }

    @Override
    public void onFailed(Object throwable) {
        Logger2.e("InstabugAnalyticsUploaderJob", "Error occurred during uploading Analytics: " + throwable);
    }
}
