/*
 * Runs one SQL statement that returns no result on DbManager's connection, reopening the
 * connection first if needed. Failures of the statement itself are logged and dropped, so run
 * never reports whether the statement executed.
 */
package app.database;

import android.annotation.SuppressLint;

import app.valralin.ValraLin;

public class ExecSqlTask implements Runnable {

    public final DbManager dbManager;
    public final String sql;

    public ExecSqlTask(DbManager dbManager, String sql) {
        this.dbManager = dbManager;
        this.sql = sql;
    }

    @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
    @Override
    public void run() {
        // Called outside the try, so an error while opening the database escapes run rather than
        // being logged.
        dbManager.ensureOpen();
        try {
            if (dbManager.isDbOpen()) {
                dbManager.database.execSQL(sql);
            } else {
                dbManager.logWarning("DB execution a sql failed");
            }
        } catch (Exception e) {
            ValraLin.logException(e, "DB execution a sql failed: " + e.getMessage());
            dbManager.logWarning("DB execution a sql failed due to: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            ValraLin.logException(e, "DB execution a sql failed: " + e.getMessage());
            dbManager.logWarning("DB execution a sql failed due to: " + e.getMessage());
        }
    }
}
