package app.tasks;

import app.session.TrackingLogger;
import core.model.TrackingStep;

/**
 * The user's actions on the app's screens (taps, long presses, tab selections) as repro steps:
 * "In activity X: the button "Y" was tapped.".
 */
public final class ActionTracker {

    private static final ActionTracker instance = new ActionTracker();

    public static ActionTracker getInstance() {
        return instance;
    }

    public void trackAction(String actionType, String target, String viewClass, String screen) {
        TrackingStep step = new TrackingStep();
        step.timestamp = System.currentTimeMillis();
        step.eventType = actionType;
        step.viewName = viewClass;
        String verb = "TAB_SELECT".equals(actionType) ? " was selected." : "LONG_PRESS".equals(actionType) ? " was long pressed." : " was tapped.";
        step.message = (screen != null ? "In activity " + screen + ": " : "") + target + verb;
        TrackingLogger logger = TrackingLogger.getInstance();
        logger.clearOldSteps();
        logger.steps.add(step);
    }
}
