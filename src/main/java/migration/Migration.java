package migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * One step of the SDK database's upgrade (MigrationHelper.migrateV16..V33 run them in order;
 * ExceptionHandlingWrapper runs an array of them as one step).
 */
public interface Migration {
    void migrate(SQLiteDatabase db);
}
