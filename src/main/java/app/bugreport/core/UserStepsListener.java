/*
 * Adds each event's uri to the report as a visual user steps attachment and keeps the event's
 * encrypted flag. Events are ignored when the report is null.
 */
package app.bugreport.core;

import events.EventListener;

import app.bugreport.model.BugReport;

import core.model.CrashAttachment;

import storage.BugEvent;

public class UserStepsListener implements EventListener {
    public final BugReport reporter;

    public UserStepsListener(BugReport reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onEvent(Object obj) {
        BugEvent event = (BugEvent) obj;
        if (this.reporter != null) {
            this.reporter.addAttachment(event.uri, CrashAttachment.Type.VISUAL_USER_STEPS, event.encrypted);
        }
    }
}
