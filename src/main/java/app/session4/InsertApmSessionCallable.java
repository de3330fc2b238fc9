/*
 * Inserts a new row into apm_session_table from a ReportSink's getters and returns a StartupConfig
 * describing that row. It returns null when ServiceLocator supplies no DatabaseManager. The config
 * also carries the sink's start nano time, which is not written to the row.
 */
package app.session4;

import android.content.ContentValues;

import app.session3.ReportSink;
import tasks.Task;
import model.StartupConfig;
import instabug.core.ServiceLocator;
import app.database.Database;
import app.database.DatabaseManager;

import java.util.Objects;

public final class InsertApmSessionCallable implements Task {
    public final SessionCursorMapper sessionMapper;
    public final ReportSink session;

    public InsertApmSessionCallable(SessionCursorMapper sessionCursorMapper, ReportSink session) {
        this.sessionMapper = sessionCursorMapper;
        this.session = session;
    }

    @Override
    public final Object execute() {
        SessionCursorMapper sessionCursorMapper = this.sessionMapper;
        ReportSink reportSink = this.session;
        // Throws NullPointerException for a missing mapper before any database work starts.
        Objects.requireNonNull(sessionCursorMapper);
        DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
        StartupConfig startupConfig = null;
        // With no manager, nothing is written and execute returns the null set above.
        if (databaseManager != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("core_session_id", reportSink.getId());
            contentValues.put("os", reportSink.getOs());
            contentValues.put("uuid", reportSink.getUuid());
            contentValues.put("app_version", reportSink.getAppVersion());
            contentValues.put("started_at", Long.valueOf(reportSink.getStartTimestampMicros()));
            Database database = databaseManager.openDatabase();
            try {
                // The insert result becomes the config's first field as text; for example, a
                // result of 42 gives "42".
                String rowId = String.valueOf(database.insert("apm_session_table", null, contentValues));
                String id = reportSink.getId();
                String os = reportSink.getOs();
                // A null app version is stored as-is in the row but becomes "" in the config.
                String appVersion = reportSink.getAppVersion() != null ? reportSink.getAppVersion() : "";
                String uuid = reportSink.getUuid();
                long startTimestampMicros = reportSink.getStartTimestampMicros();
                long startNanoTime = reportSink.getStartNanoTime();
                // The new config has duration 0 and termination code -1.
                startupConfig = new StartupConfig(rowId, id, os, appVersion, uuid, 0L, startTimestampMicros, startNanoTime, -1);
            } finally {
                // acquires and releases the database lock
                synchronized (database) {
                }
            }
        }
        // If insert throws, the finally block still runs and the exception propagates.
        return startupConfig;
    }
}
