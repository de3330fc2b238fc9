/*
 * Lazily created singleton that reads reporting data from the ReportingState singleton and writes
 * settings through the LanvaLinPreferences editor. Each preference setter returns silently when
 * the preferences instance or its editor is null, and applies the edit right after putting the
 * value. The getters return new empty objects when the state is null instead of passing null on.
 */
package app.lanvalin.state;

import java.util.ArrayList;
import java.util.List;

import app.bugs.Bug;

/** Singleton facade over {@link ReportingState} for bug-reporting subsystem. */
public class LanvaLinManager {

    public static LanvaLinManager instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static LanvaLinManager getInstance() {
        if (instance == null) instance = new LanvaLinManager();
        return instance;
    }

    public SdkCapabilities getSettings() {
        ReportingState state = ReportingState.getInstance();
        if (state == null) return new SdkCapabilities();
        return state.capabilities;
    }

    public void setLastBugTime(long value) {
        LanvaLinPreferences prefs = LanvaLinPreferences.getInstance();
        // The preferences stay null until an application context is set, so this write is dropped
        // rather than queued.
        if (prefs == null || prefs.editor == null) return;
        prefs.editor.putLong("last_bug_time", value);
        prefs.editor.apply();
    }

    public void setReportTypeEnabled(String reportType, boolean enabled) {
        if (ReportingState.getInstance() == null) return;
        // The flag map is the shared ReportTypeFlags instance, so the change is seen through every
        // ReportingState, and an unknown type is added as a new key.
        ReportingState.getInstance().reportTypes.flags.put(reportType, enabled);
    }

    public void setPackageName(String packageName) {
        if (LanvaLinPreferences.getInstance() == null) return;
        LanvaLinPreferences prefs = LanvaLinPreferences.getInstance();
        if (prefs.editor == null) return;
        prefs.editor.putString("ib_e_pn", packageName);
        prefs.editor.apply();
    }

    public void setEncryptionMigrationDone(boolean done) {
        if (LanvaLinPreferences.getInstance() == null) return;
        LanvaLinPreferences prefs = LanvaLinPreferences.getInstance();
        if (prefs.editor == null) return;
        prefs.editor.putBoolean("ib_encryption_migration_status", done);
        prefs.editor.apply();
    }

    public List<Bug> getBugs() {
        ReportingState state = ReportingState.getInstance();
        if (state == null) return new ArrayList<>();
        // Returns the state's own list, not a copy, so callers' changes show up in ReportingState.
        return state.bugs;
    }
}
