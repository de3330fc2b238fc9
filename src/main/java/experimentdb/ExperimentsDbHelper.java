package experimentdb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.database.Database;
import app.database.DatabaseManager;

/**
 * The experiments the app runs, as the SDK keeps them for its reports: experiments_table, one row
 * per experiment (an experiment added again stays one row). ExperimentDbSource reads them back.
 */
public final class ExperimentsDbHelper {

    private ExperimentsDbHelper() {
    }

    public static synchronized void insert(List<String> experiments) {
        Database database = DatabaseManager.getInstance().openDatabase();
        database.beginTransaction();
        try {
            for (String experiment : experiments) {
                ContentValues values = new ContentValues();
                values.put("experiment", experiment);
                database.database.insertWithOnConflict("experiments_table", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
