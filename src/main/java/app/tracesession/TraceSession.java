package app.tracesession;

/** Where the UI traces' session data is kept (RepliesDataStore). */
public interface TraceSession {
}
