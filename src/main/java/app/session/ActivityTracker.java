/*
 * Keeps the shared AppConfig instance pointed at the foreground activity through application
 * lifecycle callbacks. Started and resumed activities are stored as weak references in
 * currentActivity, and activities that are not InternalActivity are also stored in
 * lastNonInternalActivity. When a new activity starts while an InstabugDialogActivity is still
 * recorded as current, that dialog is finished first. The other callbacks do nothing.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import java.lang.ref.WeakReference;

import app.sdk.InternalActivity;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Does nothing when AppConfig.instance is null; weak references let tracked activities still
     * be garbage collected.
     */
    public final void trackActivity(Activity activity) {
        AppConfig session = AppConfig.instance;
        if (session != null) {
            session.currentActivity = new WeakReference<>(activity);
            if (!(activity instanceof InternalActivity)) {
                session.lastNonInternalActivity = new WeakReference<>(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Read before trackActivity overwrites it, so this is the previously tracked activity.
        final Activity currentActivity = AppConfig.instance.currentActivity == null ? null : AppConfig.instance.currentActivity.get();
        // Close a dialog activity that is still tracked as current
        if (currentActivity instanceof InstabugDialogActivity) {
            currentActivity.finish();
        }
        trackActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
