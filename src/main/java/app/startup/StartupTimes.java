package app.startup;

import android.annotation.SuppressLint;

/**
 * Both epoch fields are fixed at construction, so build this when tracking begins; phase fields
 * are filled later.
 */
public class StartupTimes {
    public long appOnCreateUs;
    public long appCreatedUs;
    public long activityOnCreateUs;
    public long firstFrameUs;
    public long activityOnStartUs;
    public long activityResumedUs;
    /** time (microseconds since 1970-01-01 UTC) marking the epoch of startup tracking. */
    public final long wallClockUs = System.currentTimeMillis() * 1000L;
    /** monotonic-clock time (microseconds) marking the epoch of startup tracking. */
    public final long monotonicUs = System.nanoTime() / 1000L;

    @SuppressLint("ERADICATE_FIELD_NOT_INITIALIZED")
    public StartupTimes() {}
}
