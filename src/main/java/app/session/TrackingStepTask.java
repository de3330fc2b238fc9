/*
 * Builds one tracking step and appends it to its owner's step list. The constructor only captures
 * the event name, the fragment and activity names and the optional details. run stamps the time
 * when it executes and composes a readable message chosen by event name. It then has the owner
 * trim old steps before the add, and any exception from the add is logged rather than thrown.
 */
package app.session;

import logging.Logger2;
import core.model.TrackingStep;
import app.state.FeatureStateReader;

public class TrackingStepTask implements Runnable {

    public final TrackingLogger owner;
    public final String eventName;
    public final String fragmentName;
    public final String activityName;
    /**
     * Read only for FRAGMENT_VISIBILITY_CHANGED, where it is appended after "changed, ". Every
     * other event ignores it.
     */
    public final String details;

    public TrackingStepTask(TrackingLogger owner, String eventName, String fragmentName, String activityName, String details) {
        this.owner = owner;
        this.eventName = eventName;
        this.fragmentName = fragmentName;
        this.activityName = activityName;
        this.details = details;
    }

    @Override
    public void run() {
        // While suppressed, the task ends without creating or storing a step.
        if(FeatureStateReader.isSuppressed()) return;
        TrackingStep step = new TrackingStep();
        // The time is taken when run executes, not when the task was constructed.
        step.timestamp = System.currentTimeMillis();
        step.eventType = eventName;
        StringBuilder builder = new StringBuilder();
        // Switching on a String throws NullPointerException if eventName is null. Example:
        // FRAGMENT_PAUSED with activity MainActivity and fragment HomeFragment gives "In activity
        // MainActivity: fragment HomeFragment was paused.".
        switch (eventName) {
            case "FRAGMENT_DETACHED":
                builder.append("In activity ").append(activityName).append(": fragment ").append(fragmentName);
                builder.append(" was detached.");
                break;
            case "FRAGMENT_VIEW_CREATED":
                builder.append("In activity ").append(activityName).append(": fragment ").append(fragmentName);
                builder.append(" was created.");
                break;
            case "FRAGMENT_PAUSED":
                builder.append("In activity ").append(activityName).append(": fragment ").append(fragmentName);
                builder.append(" was paused.");
                break;
            case "FRAGMENT_STARTED":
                builder.append("In activity ").append(activityName).append(": fragment ").append(fragmentName);
                builder.append(" was started.");
                break;
            case "FRAGMENT_STOPPED":
                builder.append("In activity ").append(activityName).append(": fragment ").append(fragmentName);
                builder.append(" was stopped.");
                break;
            case "FRAGMENT_VISIBILITY_CHANGED":
                builder.append("In activity ").append(activityName).append(": visibility of fragment ").append(fragmentName);
                builder.append(" changed, ");
                builder.append(details);
                builder.append(".");
                break;
            case "OPEN_DIALOG":
                // For dialogs, the activityName field is reported as the container.
                builder.append("In container ").append(activityName).append(": dialog ").append(fragmentName);
                builder.append(" was displayed.");
                break;
            case "FRAGMENT_ATTACHED":
                builder.append("In activity ").append(activityName).append(": fragment ").append(fragmentName);
                builder.append(" was attached.");
                break;
            case "FRAGMENT_RESUMED":
                builder.append("In activity ").append(activityName).append(": fragment ").append(fragmentName);
                builder.append(" was resumed.");
                break;
            // Any other name leaves the message empty, yet the step is still stored with its type
            // and view name.
            default:
                break;
        }
        step.message = builder.toString();
        step.viewName = fragmentName;
        step.attachment = null;
        step.metadata = null;
        // Old steps are trimmed first and the new step is added afterwards, so this call's trim
        // never sees it.
        owner.clearOldSteps();
        // A failing add is logged and swallowed, so that step is lost but the caller of run sees
        // no exception.
        try {
            owner.steps.add(step);
        } catch (Exception e) {
            Logger2.logError(e, "Error while adding step to userTracking steps", "InstabugTrackingStepsProvider");
        }
    }
}
