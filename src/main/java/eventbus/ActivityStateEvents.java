package eventbus;

import app.session.ActivityState;

/**
 * The lifecycle states of the app's screens, as app.session.ReportSession sees them.
 */
public final class ActivityStateEvents {

    private static final EventBus<ActivityState> bus = new EventBus<>();

    private ActivityStateEvents() {
    }

    public static EventBus<ActivityState> getEventBus() {
        return bus;
    }
}
