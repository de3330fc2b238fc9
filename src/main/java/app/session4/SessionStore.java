package app.session4;

/** Where the APM sessions are stored (SessionCursorMapper, over apm_session_table). */
public interface SessionStore {
}
