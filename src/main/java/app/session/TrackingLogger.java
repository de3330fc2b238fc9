package app.session;

import com.instabug.library.model.UserStep;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.task.TaskRunner;
import core.model.TrackingStep;

/**
 * The user's repro steps (the last 100): the screens' fragments' lifecycle (TrackingStepTask) and
 * the user's actions (ActionTracker); a report's state carries them.
 */
public final class TrackingLogger {

    public static final int MAX_STEPS = 100;
    private static final TrackingLogger instance = new TrackingLogger();

    public final List<TrackingStep> steps = new CopyOnWriteArrayList<>();

    public static TrackingLogger getInstance() {
        return instance;
    }

    public void record(String fragmentName, String activityName, String eventType) {
        TaskRunner.getNamedExecutor("USER_STEPS").execute(new TrackingStepTask(this, eventType, fragmentName, activityName, null));
    }

    /** Keeps room for one more step. */
    public void clearOldSteps() {
        while (steps.size() >= MAX_STEPS) steps.remove(0);
    }

    /** The steps as a report's state keeps them. */
    public List<UserStep> toUserSteps() {
        List<UserStep> userSteps = new ArrayList<>();
        for (TrackingStep step : steps) {
            UserStep userStep = new UserStep();
            userStep.setTimeStamp(step.timestamp);
            userStep.setMessage(step.message);
            userStep.setType(step.eventType);
            userSteps.add(userStep);
        }
        return userSteps;
    }
}
