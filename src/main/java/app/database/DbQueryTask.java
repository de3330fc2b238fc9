/*
 * Runs one SQLite query through a DbManager as a blocking task and returns the result wrapped in a
 * CursorWrapper, or null when the query could not run. The constructor only stores the query
 * parts. run opens the database if needed, turns the QueryFilter list into string arguments, and
 * reports and logs any failure instead of throwing it.
 */
package app.database;

import android.annotation.SuppressLint;

import java.util.List;

import logging.Logger2;
import app.valralin.ValraLin;
import tasks.BlockingTask;

/**
 * Represents the database query task.
 */
public class DbQueryTask implements BlockingTask {

    public final DbManager dbManager;

    public final String table;
    public final String[] projection;
    public final String whereClause;
    public final List<QueryFilter> whereArgs;
    public final String groupBy;
    public final String having;
    public final String orderBy;
    public final String limit;

    public DbQueryTask(DbManager dbManager,
                String table,
                String[] projection,
                String whereClause,
                List<QueryFilter> whereArgs,
                String groupBy,
                String having,
                String orderBy,
                String limit) {
        this.dbManager = dbManager;
        this.table = table;
        this.projection = projection;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
    @Override
    public Object run() throws Exception {
        CursorWrapper cursor = null;
        // ensureOpen runs before the isDbOpen check so that a closed database can be reopened; if
        // it is still closed, the else branch only logs a warning and null is returned.
        dbManager.ensureOpen();

        try {
            if (dbManager.isDbOpen()) {

                // QueryFilter.toArgs turns a null filter list into an empty array, and it may
                // replace non-raw values with their StringCipher form.
                cursor = new CursorWrapper(dbManager.database.query(
                        table,
                        projection,
                        whereClause,
                        QueryFilter.toArgs(whereArgs),
                        groupBy,
                        having,
                        orderBy,
                        limit
                ));

            } else {
                dbManager.logWarning("DB query failed");
            }

        } catch (Exception e) {
            ValraLin.report(e, "DB query failed: " + e.getMessage());
            dbManager.logWarning("DB query failed due to: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            Logger2.log("IBGDbManagerV2", "DB query failed: " + e.getMessage());
            ValraLin.report(e, "DB query failed: " + e.getMessage());
            dbManager.logWarning("DB query failed due to: " + e.getMessage());
        }

        // Null here means either the database was not open or the query failed, so callers must
        // check it before reading rows.
        return cursor;
    }
}
