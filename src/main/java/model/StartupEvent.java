package model;

import java.util.Map;

/**
 * An app launch as the APM records it: its type ("cold"), the first screen, when it began (µs
 * since the epoch), how long it took (µs) and the time of each phase (extras, µs).
 */
public class StartupEvent {
    public String type;
    public String activityName;
    public long wallClockUs;
    public long durationUs;
    public Map<String, String> extras;
}
