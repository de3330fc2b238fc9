/*
 * Rebuilds a StartupConfig from the current row of a session query cursor, looking up each column
 * by name so the query's column order does not matter. The two injected collaborators are kept in
 * fields, but fromCursor does not use them.
 */
package app.session4;

import android.database.Cursor;

import app.ui.compat.ExceptionHandlingWrapper;
import model.StartupConfig;
import logging.Logger2;

public class SessionCursorMapper implements SessionStore {
    public final ExceptionHandlingWrapper exceptionHandler;
    public final Logger2 timeProvider;

    public SessionCursorMapper(ExceptionHandlingWrapper exceptionHandlingWrapper, Logger2 logger2) {
        this.exceptionHandler = exceptionHandlingWrapper;
        this.timeProvider = logger2;
    }

    /**
     * The cursor must already be on a row; this method neither moves nor closes it, so the caller
     * owns both iteration and closing.
     */
    public final StartupConfig fromCursor(Cursor cursor) {
        // getColumnIndex returns -1 for a column the query did not select, and that index goes
        // straight to the getters below.
        int sessionIdIndex = cursor.getColumnIndex("session_id");
        int coreSessionIdIndex = cursor.getColumnIndex("core_session_id");
        int osIndex = cursor.getColumnIndex("os");
        int appVersionIndex = cursor.getColumnIndex("app_version");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int durationIndex = cursor.getColumnIndex("duration");
        int startedAtIndex = cursor.getColumnIndex("started_at");
        int terminationCodeIndex = cursor.getColumnIndex("termination_code");
        int syncStatusIndex = cursor.getColumnIndex("sync_status");
        String sessionId = cursor.getString(sessionIdIndex);
        String coreSessionId = cursor.getString(coreSessionIdIndex);
        String os = cursor.getString(osIndex);
        String appVersion = cursor.getString(appVersionIndex);
        String uuid = cursor.getString(uuidIndex);
        long duration = cursor.getLong(durationIndex);
        long startedAt = cursor.getLong(startedAtIndex);
        int terminationCode = cursor.getInt(terminationCodeIndex);
        // sync_status is read but not used
        cursor.getInt(syncStatusIndex);
        // The row has no nano time, so startNanoTime is 0 here, unlike configs built at insert
        // time.
        return new StartupConfig(sessionId, coreSessionId, os, appVersion, uuid, duration, startedAt, 0L, terminationCode);
    }
}
