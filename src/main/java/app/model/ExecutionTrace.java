package app.model;

/**
 * An execution trace: its id, name, start (ms since the epoch) and duration (ms; -1 until it
 * ends); a session's trace, or a dangling one (started while no APM session ran).
 */
public class ExecutionTrace {
    public final long id;
    public final String name;
    public final long startTime;
    public final long duration;
    public final boolean sessionTrace;

    public ExecutionTrace(long id, String name, long startTime, long duration, boolean sessionTrace) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.duration = duration;
        this.sessionTrace = sessionTrace;
    }
}
