package app.tasks;

/**
 * A lifecycle event of a screen ("ACTIVITY_RESUMED", "FRAGMENT_RESUMED", ...) in its user steps'
 * session.
 */
public class TrackingEvent {
    public final String eventName;
    public final String viewName;
    public final long timestamp = System.currentTimeMillis();

    public TrackingEvent(String eventName, String viewName) {
        this.eventName = eventName;
        this.viewName = viewName;
    }
}
