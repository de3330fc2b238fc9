package timing;

import metrics.TimingEvent;

/** Builds a screen's loading event from its start and its phases' timestamps (SessionDbHelper). */
public interface TimingEventFactory {

    TimingEvent buildTimingEvent(long start, long[] results);
}
