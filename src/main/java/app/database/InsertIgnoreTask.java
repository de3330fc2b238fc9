/*
 * Inserts one row through DbManager's connection using SQLite's conflict-ignore rule, as a
 * BlockingTask whose result is the new row id as a Long. A row that would violate a unique
 * constraint is dropped instead of replacing the old one, unlike DbManager.insertOrReplace.
 */
package app.database;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import tasks.BlockingTask;
import app.valralin.ValraLin;

public class InsertIgnoreTask implements BlockingTask {
    public final DbManager dbManager;
    public final String table;
    public final String nullColumnHack;
    public final ValuesBuilder values;

    public InsertIgnoreTask(DbManager dbManager, String table, String nullColumnHack, ValuesBuilder values) {
        this.dbManager = dbManager;
        this.table = table;
        this.nullColumnHack = nullColumnHack;
        this.values = values;
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    @Override
    public Object run() throws Exception {
        dbManager.ensureOpen();
        // Stays -1 when the database is unavailable or the insert throws. SQLiteDatabase also
        // returns -1 when the row is ignored on conflict, so callers cannot tell these cases
        // apart.
        Long id = -1L;
        try {
            if (dbManager.isDbOpen()) {
                id = dbManager.database.insertWithOnConflict(table, nullColumnHack, values.toContentValues(), SQLiteDatabase.CONFLICT_IGNORE);
            } else {
                dbManager.logWarning("DB insertion with on conflict failed");
            }

        } catch (Exception e) {
            ValraLin.logException(e, "DB insertion with on conflict failed: " + e.getMessage());
            dbManager.logWarning("DB insertion with on conflict failed due to: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            ValraLin.logException(e, "DB insertion with on conflict failed: " + e.getMessage());
            dbManager.logWarning("DB insertion with on conflict failed due to: " + e.getMessage());
        }
        return id;
    }
}
