/*
 * Checks whether the execution_traces table has any row with the given trace id, returning a
 * Boolean that stays false when no database source is set or the query throws.
 */
package app.trace2;

import android.database.Cursor;

import logging.Logger2;
import app.database.Database;
import tasks.Task;

public class TraceExistsCheck implements Task {
    public final TraceHost context;
    public final long traceId;

    public TraceExistsCheck(TraceHost context, long traceId) {
        this.context = context;
        this.traceId = traceId;
    }

    @Override
    public Object execute() {
        boolean exists = false;
        // Without a database source no query runs and the result is false.
        if (context.databaseSource != null) {
            String[] selectionArgs = new String[]{String.valueOf(traceId)};
            Database db = context.databaseSource.getDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query("execution_traces", null, "trace_id = ? ", selectionArgs, null, null, null);
                // Any matching row counts, so duplicate ids still give true.
                if (cursor != null && cursor.getCount() > 0) {
                    exists = true;
                }
            } catch (Exception e) {
                // Failures are logged and reported but not rethrown, so callers see false.
                context.logger.error("DB execution a sql failed: " + e.getMessage(), e);
                Logger2.reportException(e, "DB execution a sql failed: " + e.getMessage());
            } finally {
                // The cursor is closed whether the query succeeded or threw.
                if (cursor != null) {
                    cursor.close();
                }
                // Briefly acquires and releases the database's monitor
                synchronized (db) {
                }
            }
        }
        return exists;
    }
}
