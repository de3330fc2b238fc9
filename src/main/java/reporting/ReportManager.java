/*
 * One shared instance writes the announcements' last fetch time as a long under a single
 * preferences key.
 */
package reporting;

import android.content.SharedPreferences;

import app.settings.PreferencesManager;

/**
 * The announcements' fetch bookkeeping, in the SDK's preferences: when they were last fetched.
 */
public final class ReportManager {

    private static final ReportManager instance = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return instance;
    }

    public void setLastFetchedAt(long millis) {
        PreferencesManager preferences = PreferencesManager.getInstance();
        // With no preferences manager yet, the time is dropped without error.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.editor;
            // apply() queues the write and returns at once.
            editor.putLong("announcements_last_fetched_at", millis).apply();
        }
    }
}
