package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import app.database.DatabaseManager;
import app.session3.ReportSink;
import instabug.core.ServiceLocator;
import logging.Logger2;
import model.StartupEvent;

/**
 * The app's cold launch: the times of its phases from the start of DrarolinApp.onCreate
 * ({@link ServiceLocator#bugReportDraftHolder}, set there) to the first screen resumed, when
 * ColdStartTask (on the APM's executor, after the session start) builds the launch event and
 * sends it into the current APM session (table apm_app_launch).
 */
public class StartupTracker implements Application.ActivityLifecycleCallbacks {

    public final Context context;
    public final StartupTimes times;
    public final Logger2 logger = ServiceLocator.createNetworkQueue();
    public StartupEvent startupEvent;
    /** Launches are tracked at all, and this one is a cold launch (the times begin with the app). */
    private final boolean enabled;
    private boolean coldLaunch;

    public StartupTracker(Context context, boolean enabled, boolean coldLaunch) {
        this.context = context;
        this.enabled = enabled;
        this.coldLaunch = coldLaunch;
        this.times = ServiceLocator.bugReportDraftHolder != null ? ServiceLocator.bugReportDraftHolder : new StartupTimes();
        long now = nowUs();
        if (times.appOnCreateUs == 0) times.appOnCreateUs = now;
        if (times.appCreatedUs == 0) times.appCreatedUs = now;
    }

    public static long nowUs() {
        return System.nanoTime() / 1000L;
    }

    public long toMs(long micros) {
        return micros / 1000L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (times.activityOnCreateUs == 0) times.activityOnCreateUs = nowUs();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (times.activityOnStartUs == 0) times.activityOnStartUs = nowUs();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (enabled && coldLaunch) {
            coldLaunch = false;
            times.activityResumedUs = nowUs();
            ServiceLocator.getSyncExecutor().execute(new ColdStartTask(this, times.activityResumedUs, activity.getClass().getName()));
        }
    }

    /** Stores the launch event under the session. */
    public void sendReport(ReportSink session, StartupEvent event) {
        DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
        if (databaseManager == null) return;
        ContentValues values = new ContentValues();
        values.put("session_id", session.getId());
        values.put("type", event.type);
        values.put("screen_name", event.activityName);
        values.put("start_time", event.wallClockUs);
        values.put("duration", event.durationUs);
        values.put("extras", new JSONObject(event.extras).toString());
        databaseManager.openDatabase().insert("apm_app_launch", null, values);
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
