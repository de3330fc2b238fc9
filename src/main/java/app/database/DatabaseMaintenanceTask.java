package app.database;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseSchema;

/**
 * Performs SQLiteDatabase maintenance operations depending on the database version.
 */

public final class DatabaseMaintenanceTask implements Runnable {

    public final SQLiteDatabase database;
    public final int version;

    /**
     * Create a maintenance task for a database
     *
     * @param database The database to maintain
     * @param version  The database version
     */
    public DatabaseMaintenanceTask(SQLiteDatabase database, int version) {
        this.database = database;
        this.version = version;
    }

    @Override
    public final void run() {
        // With a null database nothing happens. Only versions below 3 create the bugs table, and
        // version 3 or higher is a no-op.
        if (database != null) {
            DatabaseSchema dbHelper = new DatabaseSchema(database);
            if (version < 3) {
                dbHelper.createBugsTable();
            }
        }
    }
}
