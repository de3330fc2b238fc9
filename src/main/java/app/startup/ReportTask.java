/*
 * Wraps one tracker.sendReport call for a given sink and event, so it can be handed to a thread or
 * executor as a Runnable.
 */
package app.startup;

import model.StartupEvent;
import app.session3.ReportSink;

public class ReportTask implements Runnable {
    public final StartupTracker tracker;
    public final ReportSink sink;
    public final StartupEvent event;

    public ReportTask(StartupTracker tracker, ReportSink sink, StartupEvent event) {
        this.tracker = tracker;
        this.sink = sink;
        this.event = event;
    }

    @Override
    public synchronized void run() {
        tracker.sendReport(sink, event);
    }
}
