/*
 * Updates rows through DbManager's connection as a BlockingTask. It returns the number of rows
 * changed as an Integer, or -1 when the database is unavailable or the update fails. Values come
 * from a ValuesBuilder, so they are written as strings and may be encrypted.
 */
package app.database;

import android.annotation.SuppressLint;

import java.util.List;

import tasks.BlockingTask;
import logging.Logger2;
import app.valralin.ValraLin;

public class UpdateTask implements BlockingTask {
    public final DbManager dbManager;
    public final String table;
    public final ValuesBuilder values;
    public final String whereClause;
    public final List whereArgs;

    public UpdateTask(DbManager dbManager, String table, ValuesBuilder values, String whereClause, List whereArgs) {
        this.dbManager = dbManager;
        this.table = table;
        this.values = values;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
    @Override
    public Object run() throws Exception {
        dbManager.ensureOpen();
        // -1 marks failure, keeping it distinct from 0, which means the update ran but matched no
        // rows.
        Integer numberOfUpdates = -1;
        try {
            if (dbManager.isDbOpen()) {
                numberOfUpdates = dbManager.database.update(table, values.toContentValues(), whereClause, QueryFilter.toArgs(whereArgs));
            } else {
                dbManager.logWarning("DB update failed");
            }
        } catch (Exception e) {
            ValraLin.logException(e, "DB update failed: " + e.getMessage());
            dbManager.logWarning("DB update failed due to: " + e.getMessage());

        } catch (OutOfMemoryError e) {
            // Only the OutOfMemoryError path also logs to Logger2 before the shared handling.
            Logger2.e(DbManager.LOG_TAG, "DB update failed: " + e.getMessage());
            ValraLin.logException(e, "DB update failed: " + e.getMessage());
            dbManager.logWarning("DB update failed due to: " + e.getMessage());
        }
        return numberOfUpdates;
    }
}
