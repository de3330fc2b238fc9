package status;

import android.database.sqlite.SQLiteDatabase;

import migration.Migration;

/**
 * Steps of the session table's schema migration (as an SDK database upgrade step: 18 -> 19).
 */
public interface StatusListener extends Migration {
    void migrateSessionTable(SQLiteDatabase db);

    @Override
    default void migrate(SQLiteDatabase db) {
        migrateSessionTable(db);
    }
}
