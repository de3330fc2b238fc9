/*
 * Runnable that empties the SDK's local tables. Seven tables are cleared with raw DELETE
 * statements on the database opened from DatabaseManager, then the bugs table is cleared through
 * DbManager.
 */
package app.sdk;

import app.database.DbManager;
import app.database.Database;
import app.database.DatabaseManager;

public class DatabaseClearTask implements Runnable {
    @Override
    public void run() {
        // Holding the DatabaseManager class lock serialises these deletes with any other code that
        // locks on the same class.
        synchronized (DatabaseManager.class) {
            Database database = DatabaseManager.getInstance().openDatabase();
            database.execSQL("DELETE FROM network_logs");
            database.execSQL("DELETE FROM instabug_logs");
            database.execSQL("DELETE FROM sdk_event");
            database.execSQL("DELETE FROM sdk_api");
            database.execSQL("DELETE FROM attachments");
            database.execSQL("DELETE FROM crashes_table");
            database.execSQL("DELETE FROM experiments_table");
        }

        // Runs after the lock is released, through a separate manager, with no selection or
        // arguments.
        DbManager.getInstance().delete("bugs_table", null, null);
    }
}
