/*
 * Loads every row of experiments_table and returns the values of its "experiment" column as a list
 * of strings. An empty table gives an empty list. A null cursor, any exception, or an
 * OutOfMemoryError gives null, and exceptions and errors are first logged and reported.
 */
package experiment;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.database.Database;
import app.database.DatabaseManager;

import app.valralin.ValraLin;

import experimentdb.ExperimentsDbHelper;

import logging.Logger2;

public class ExperimentDbSource implements ExperimentSource {
    @Override
    public List<String> loadExperiments() {
        DatabaseManager manager;
        // Obtain the manager under the helper's class lock
        synchronized (ExperimentsDbHelper.class) {
            manager = DatabaseManager.getInstance();
        }
        // Only fetching the manager is guarded by the class lock; opening the database happens
        // outside it.
        Database db = manager.openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "experiments_table",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            if (cursor == null) {
                // Waits until no other thread holds the database
                synchronized (db) {
                }
                return null;
            }
            List<String> experiments = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    experiments.add(cursor.getString(
                            cursor.getColumnIndex("experiment")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            synchronized (db) {
            }
            return experiments;
        } catch (Exception | OutOfMemoryError e) {
            Logger2.logException(e, "Error while getting experiments: "
                    + e.getMessage());
            ValraLin.report(e, "Error while getting experiments: "
                    + e.getMessage());
        } finally {
            // Runs on every path, including success, where the cursor was already closed above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
