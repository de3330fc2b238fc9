/*
 * Records a tracking session's events in arrival order and notes whether an activity or fragment
 * resume has been seen; lastEvent reads the newest event, or null when there is none.
 */
package app.tasks;

import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

public class TrackingSession {
    public ElementInfo reporter;
    public boolean hasResumed;
    /**
     * Volatile so a change made on one thread is seen by others.
     */
    public volatile boolean finished = false;
    public String title;
    public String category;
    public Deque<TrackingEvent> events;
    public final String sessionId;

    public TrackingSession(String title, String category, String sessionId) {
        this.title = title;
        this.category = category;
        // A linked blocking deque lets events be added and read from different threads.
        events = new LinkedBlockingDeque<>();
        this.sessionId = sessionId;
    }

    public void addEvent(TrackingEvent event) {
        events.add(event);
        if (event.eventName != null   && (event.eventName.equals("ACTIVITY_RESUMED") || event.eventName.equals("FRAGMENT_RESUMED"))) {
            // Never reset, so one resume event marks the session for good.
            hasResumed = true;
        }
    }

    public TrackingEvent lastEvent() {
        if (events == null || events.size() <= 0) {
            return null;
        }
        return events.peekLast();
    }

    static public class ElementInfo {
        public String type;
        public String text;

        public ElementInfo(String text) {
            this.text = text;
        }
    }
}
