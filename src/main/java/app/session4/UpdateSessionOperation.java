/*
 * Updates the matching apm_session_table row for an ended session through the ServiceLocator's
 * database. The count of changed rows is returned as the task's result. sessionMapper is stored
 * but not read here.
 */
package app.session4;

import android.content.ContentValues;

import app.database.DatabaseManager;
import instabug.core.ServiceLocator;
import model.StartupConfig;
import tasks.Task;

/** Writes an ended APM session's duration and termination code; answers the rows changed. */
public final class UpdateSessionOperation implements Task {
    public final SessionCursorMapper sessionMapper;
    public final StartupConfig session;

    public UpdateSessionOperation(SessionCursorMapper sessionMapper, StartupConfig session) {
        this.sessionMapper = sessionMapper;
        this.session = session;
    }

    @Override
    public Object execute() {
        DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
        // Answers 0 with no database manager, the same result as when no row matches.
        if (databaseManager == null) return 0;
        ContentValues values = new ContentValues();
        values.put("duration", session.duration);
        values.put("termination_code", session.terminationCode);
        // Matches on sessionId only. A session that was never stored changes nothing and gives 0.
        return databaseManager.openDatabase().update("apm_session_table", values, "session_id = ?",
                new String[]{session.sessionId});
    }
}
