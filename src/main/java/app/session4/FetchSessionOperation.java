package app.session4;

import android.database.Cursor;

import app.database.Database;
import app.database.DatabaseManager;
import instabug.core.ServiceLocator;
import tasks.Task;

/**
 * The APM session stored last before the given one (null when there is none): SessionStartTask
 * hands it to the session listeners as the last session.
 */
public final class FetchSessionOperation implements Task {
    public final SessionCursorMapper sessionMapper;
    public final String sessionId;

    public FetchSessionOperation(SessionCursorMapper sessionMapper, String sessionId) {
        this.sessionMapper = sessionMapper;
        this.sessionId = sessionId;
    }

    @Override
    public Object execute() {
        DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
        if (databaseManager == null) return null;
        Database database = databaseManager.openDatabase();
        try (Cursor cursor = database.rawQuery(
                "select * from apm_session_table where session_id < ? order by session_id desc limit 1",
                new String[]{sessionId})) {
            return cursor.moveToFirst() ? sessionMapper.fromCursor(cursor) : null;
        }
    }
}
