package app.uitrace;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

import app.bugs.UiTraceManager;
import app.database.DatabaseManager;
import app.session2.SessionManager;
import instabug.core.ServiceLocator;
import model.StartupConfig;

/**
 * The UI traces of the app's screens: each time a screen shows (resumed) until it hides (paused)
 * is one trace, kept under the APM session then running (apm_ui_traces: its name, start in µs
 * since the epoch and duration in µs); the manager hears the screens start and show or hide.
 */
public class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final UiTraceManager manager;
    private final Map<Activity, long[]> shown = new WeakHashMap<>();

    public ActivityLifecycleCallback(UiTraceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        manager.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        shown.put(activity, new long[]{System.currentTimeMillis() * 1000L, System.nanoTime()});
        manager.onActivityVisibilityChanged(activity, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        manager.onActivityVisibilityChanged(activity, false);
        long[] start = shown.remove(activity);
        StartupConfig session = ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession();
        DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
        if (start == null || session == null || databaseManager == null) return;
        ContentValues values = new ContentValues();
        values.put("session_id", session.sessionId);
        values.put("name", activity.getClass().getName());
        values.put("start_time", start[0]);
        values.put("duration", (System.nanoTime() - start[1]) / 1000L);
        databaseManager.openDatabase().insert("apm_ui_traces", null, values);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
