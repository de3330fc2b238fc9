/*
 * Every setter goes through set, which inserts the value as an int with CONFLICT_REPLACE, so a row
 * that clashes with a table constraint is replaced rather than failing. findSessionTable reads
 * back one session's rows as a name-to-value map. Each method fetches the database again from
 * ServiceLocator. When there is no database manager, writes and transactions do nothing, and reads
 * return null.
 */
package app.session4;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

import app.database.Database;
import app.database.DatabaseManager;
import instabug.core.ServiceLocator;
import model.SessionRecord;

/**
 * The values kept for each APM session (table apm_session_meta: a session, a name, a value), each
 * setter writing the value of its name; begin, commit and rollback make a transaction of several.
 * Nothing is kept without the SDK database.
 */
public class SessionApiClient implements SessionDatabaseApi {

    /**
     * Asked on every call, so no connection is held between calls; null when ServiceLocator has no
     * database manager.
     */
    private Database database() {
        DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
        return databaseManager == null ? null : databaseManager.openDatabase();
    }

    /**
     * Every stored value is an int, whatever the name it is kept under.
     */
    private void set(String sessionId, String name, int value) {
        Database database = database();
        if (database == null) return;
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("name", name);
        values.put("value", value);
        // Writes through the wrapped SQLiteDatabase itself, with the session id and name as given.
        database.database.insertWithOnConflict("apm_session_meta", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void begin() {
        // begin must come before commit or rollback, and all three act on whatever database()
        // returns at that moment.
        if (database() != null) database().beginTransaction();
    }

    @Override
    public void commit() {
        if (database() == null) return;
        // Following SQLiteDatabase's model, marking success before endTransaction keeps the
        // writes. rollback ends the transaction without that mark, so the writes since begin are
        // dropped.
        database().setTransactionSuccessful();
        database().endTransaction();
    }

    @Override
    public void rollback() {
        if (database() != null) database().endTransaction();
    }

    @Override
    public SessionRecord findSessionTable(String sessionId) {
        Database database = database();
        if (database == null) return null;
        Map<String, Integer> values = new LinkedHashMap<>();
        // Reads every row of the session. The LinkedHashMap keeps the cursor's order, and a name
        // that appears twice keeps its last value.
        try (Cursor cursor = database.query("apm_session_meta", null, "session_id = ?", new String[]{sessionId}, null, null, null)) {
            while (cursor.moveToNext()) {
                values.put(cursor.getString(cursor.getColumnIndexOrThrow("name")), cursor.getInt(cursor.getColumnIndexOrThrow("value")));
            }
        }
        // A session with no stored values gives null, not an empty record.
        return values.isEmpty() ? null : new SessionRecord(sessionId, values);
    }

    @Override
    public void reset() {
        // Deletes the values of every session, not only one.
        if (database() != null) database().delete("apm_session_meta", null, null);
    }

    @Override
    public void setFirstValue(String sessionId, int value) {
        set(sessionId, "first", value);
    }

    @Override
    public void setSecondValue(String sessionId, int value) {
        set(sessionId, "second", value);
    }

    @Override
    public void setThirdValue(String sessionId, int value) {
        set(sessionId, "third", value);
    }

    @Override
    public void setFourthValue(String sessionId, int value) {
        set(sessionId, "fourth", value);
    }

    @Override
    public void setFifthValue(String sessionId, int value) {
        set(sessionId, "fifth", value);
    }

    @Override
    public void setSixthValue(String sessionId, int value) {
        set(sessionId, "sixth", value);
    }

    @Override
    public void setSeventhValue(String sessionId, int value) {
        set(sessionId, "seventh", value);
    }

    @Override
    public void setFloatColumn(String sessionId, int value) {
        set(sessionId, "float", value);
    }

    @Override
    public void setShortColumn(String sessionId, int value) {
        set(sessionId, "short", value);
    }
}
