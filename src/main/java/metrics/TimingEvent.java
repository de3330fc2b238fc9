package metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen's loading as the APM times it (SessionDbHelper.buildTimingEvent): when it started, how
 * long it took (µs) and the time of each phase (attributes, µs).
 */
public class TimingEvent {
    public long startTime;
    public long duration;
    public Map<String, Long> attributes = new HashMap<>();
}
