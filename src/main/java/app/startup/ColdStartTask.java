/*
 * Turns the phase timestamps in the tracker's StartupTimes, plus a closing timestamp, into a
 * cold-start StartupEvent. It logs a per-phase breakdown and passes the event to the tracker's
 * sendReport when a current session exists. All of this runs while holding the tracker's monitor,
 * so other code that locks the same tracker sees the event built and reported as one step.
 */
package app.startup;

import instabug.core.ServiceLocator;
import java.util.HashMap;
import model.StartupConfig;
import model.StartupEvent;
import app.session2.SessionManager;

public class ColdStartTask implements Runnable {
    public final StartupTracker tracker;
    public final long timestampNs;
    public final String activityName;

    public ColdStartTask(StartupTracker tracker, long timestampNs, String activityName) {
        this.tracker = tracker;
        this.timestampNs = timestampNs;
        this.activityName = activityName;
    }

    @Override
    public void run() {
        StartupTracker t = tracker;
        long now = timestampNs;
        String act = activityName;
        // Locking the tracker stops other code synchronized on it from replacing startupEvent or
        // reading it half-built.
        synchronized (t) {
            t.startupEvent = new StartupEvent();
            t.startupEvent.type = "cold";
            t.startupEvent.activityName = act;
            t.startupEvent.wallClockUs = t.times.wallClockUs;
            // Total launch time runs from the tracking epoch to the closing timestamp, e.g.
            // 1,450,000 - 1,000,000 = 450,000.
            t.startupEvent.durationUs = now - t.times.monotonicUs;

            HashMap<String, String> extras = new HashMap<String, String>(3);
            extras.put("ap_on_c_mus", String.valueOf(t.times.appCreatedUs - t.times.monotonicUs));
            extras.put("ac_on_c_mus", String.valueOf(t.times.activityOnCreateUs - t.times.appCreatedUs));
            extras.put("ac_on_st_mus", String.valueOf(now - t.times.activityOnStartUs));
            t.startupEvent.extras = extras;

            t.logger.log("App took " + t.toMs(now - t.times.monotonicUs) + " ms to launch.\n"
                    + "App onCreate(): " + t.toMs(t.times.appCreatedUs - t.times.monotonicUs) + "  ms\n"
                    + "Activity onCreate(): " + t.toMs(t.times.activityOnCreateUs - t.times.appCreatedUs) + " ms\n"
                    + "Activity onStart(): " + t.toMs(now - t.times.activityOnStartUs) + " ms");

            StartupConfig session = ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession();
            // Only report when there is a current session
            if (session != null) {
                t.sendReport(session, t.startupEvent);
            }
        }
    }
}
