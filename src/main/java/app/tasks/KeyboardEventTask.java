/*
 * Runnable that logs a keyboard open or close event against the tracker's current screen when run.
 */
package app.tasks;

import java.util.Objects;

import app.valralin.ValraLin;

public final class KeyboardEventTask implements Runnable {
    public final DiagnosticsLogger tracker;
    public final boolean open;

    public KeyboardEventTask(DiagnosticsLogger tracker, boolean open) {
        this.tracker = tracker;
        this.open = open;
    }

    @Override
    public final void run() {
        DiagnosticsLogger tracker = this.tracker;
        boolean open = this.open;
        // A null tracker throws here, outside the try, so ValraLin never sees it.
        Objects.requireNonNull(tracker);
        try {
            // Both the screen lookup and the logging sit in the try, so an exception from either
            // is passed to ValraLin.report with a message and does not escape run.
            tracker.logKeyboardEvent(tracker.currentScreen(), open);
        } catch (Exception e) {
            ValraLin.report(e, "couldn't log keyboard event");
        }
    }
}
