package app.session;

/** What gives the APM its current session (app.session2.SessionManager). */
public interface SessionProvider {
}
