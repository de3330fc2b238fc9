package app.bugs;

/** Hears that a UI trace ran past its time (UiTraceManager). */
public interface TraceStateListener {
    void onTraceTimeout(long j);
}
