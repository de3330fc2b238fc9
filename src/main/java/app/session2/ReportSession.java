package app.session2;

/** The APM sessions' manager (SessionManager): starts, ends and gives the current session. */
public interface ReportSession extends SessionLifecycle {
}
