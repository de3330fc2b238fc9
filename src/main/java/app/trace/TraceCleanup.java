package app.trace;

/** Drops the execution traces that a former run of the app left unfinished. */
public interface TraceCleanup {
    void cleanUnfinishedTraces();
}
