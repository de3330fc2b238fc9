package status;

import android.database.sqlite.SQLiteDatabase;

/**
 * Steps of the session table's schema migration.
 */
public interface StatusListener {
    void migrateSessionTable(SQLiteDatabase db);
}
