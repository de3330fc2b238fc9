/*
 * Manages the app's SQLite connection through a lazily created singleton that opens the database
 * with a helper. Each read and write, and beginTransaction, reopens the connection first if it is
 * closed. Reads and writes run as BlockingTask instances on TaskRunner. Instead of throwing, they
 * return fallback values (0, -1 or null) and log failures through ValraLin and logWarning.
 * Transaction calls run on the caller's thread and are skipped when FeatureStateReader reports the
 * feature disabled. Other task classes in this package use database, ensureOpen, isDbOpen and
 * logWarning directly.
 */
package app.database;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import tasks.BlockingTask;
import app.state.FeatureStateReader;
import logging.Logger2;
import app.valralin.ValraLin;
import app.sdk.AppContextHolder;
import app.task.TaskRunner;

public class DbManager {
    // instance log tag
    static final String LOG_TAG = "IBGDbManagerV2";

    /**
     * The single instance of this class.
     */
    public static DbManager instance;
    /**
     * Created together with instance in getInstance; ensureOpen obtains the database from it, so
     * getInstance must have succeeded before any operation runs.
     */
    public static SQLiteOpenHelper helper;

    /**
     * The current connection: null until the first ensureOpen, and replaced whenever ensureOpen
     * finds it closed.
     */
    public SQLiteDatabase database;
    /**
     * Cached result of whether transactions are enabled for the current feature state.
     */
    public Boolean cachedEnabled;

    public DbManager() {
    }

    /**
     * Requires AppContextHolder.context to be set, otherwise it throws IllegalStateException.
     * Because the method itself is synchronized, the inner check sees the same null instance as
     * the outer one. The instance and the helper built above are then assigned together.
     */
    @SuppressLint("RESOURCE_LEAK")
    public static synchronized DbManager getInstance() throws IllegalStateException {
        if (instance == null) {
            if (AppContextHolder.context == null) {
                throw new IllegalStateException("IBGDbManagerV2 is not initialized, call init(..) method first.");
            }
            SQLiteOpenHelper _helper = new ScreenOffReceiver(AppContextHolder.context);
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                    helper = _helper;
                }
            }
        }
        return instance;
    }

    /**
     * util method for beginning a transaction
     */
    @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
    public synchronized void beginTransaction() {
        // Opens or reopens the database first, so a transaction can start after an earlier close.
        ensureOpen();
        try {
            if (isDbOpen()) {
                // When feature state disables transactions nothing starts, and
                // setTransactionSuccessful and endTransaction are gated by the same check.
                if (isTransactionEnabled()) {
                    database.beginTransaction();
                }
            } else {
                logWarning("DB transaction failed");
            }
        } catch (Exception e) {
            ValraLin.logException(e, "DB transaction failed: " + e.getMessage());
            logWarning("DB transaction failed due to:" + e.getMessage());
        } catch (OutOfMemoryError e) {
            ValraLin.logException(e, "DB transaction failed: " + e.getMessage());
            logWarning("DB transaction failed due to: " + e.getMessage());
        }
    }

    /**
     * private util method for db state check
     *
     * @return true if db is opened and can do actions on it, false otherwise
     */
    public final synchronized boolean isDbOpen() {
        return (database != null && database.isOpen());
    }

    /**
     * Deletes rows on TaskRunner and returns the task's count. It returns 0 when the database
     * cannot be opened, the delete throws, or the task yields null, so 0 does not distinguish
     * failure from no matching rows.
     */
    public int delete(final String table, final String whereClause, final List<QueryFilter> whereArgs) {

        Integer result = TaskRunner.getInstance().execute(new BlockingTask() {
            @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
            @Override
            public Object run() throws Exception {
                ensureOpen();
                try {
                    if (isDbOpen()) {
                        return database.delete(table, whereClause, QueryFilter.toArgs(whereArgs));
                    } else {
                        logWarning("DB deletion failed");
                    }
                } catch (Exception e) {
                    ValraLin.logException(e, "DB deletion failed: " + e.getMessage());
                    logWarning("DB deletion failed due to: " + e.getMessage());

                } catch (OutOfMemoryError e) {
                    ValraLin.logException(e, "DB deletion failed: " + e.getMessage());
                    logWarning("DB deletion failed due to: " + e.getMessage());
                }
                return 0;
            }
        });

        return result == null ? 0 : result;
    }

    /**
     * util method for ending a transaction
     */
    @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
    public synchronized void endTransaction() {
        // Unlike beginTransaction, this does not reopen a closed database; if the connection
        // closed mid-transaction, only a warning is logged.
        try {
            if (isDbOpen()) {
                if (isTransactionEnabled()) {
                    database.endTransaction();
                }
            } else {
                logWarning("DB end transaction not successful");
            }
        } catch (Exception e) {
            ValraLin.logException(e, "DB end transaction not successful due to: " + e.getMessage());
            logWarning("DB end transaction not successful due to: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            ValraLin.logException(e, "DB end transaction not successful due to: " + e.getMessage());
            logWarning("DB end transaction not successful due to: " + e.getMessage());
        }
    }

    /**
     * Inserts a row, replacing any existing row that conflicts on a unique key, and returns its
     * row id. A result of -1 means the database was unavailable, the insert threw, or SQLite
     * itself reported failure.
     */
    public long insertOrReplace(
            final String table,
            final String nullColumnHack,
            final ValuesBuilder values
    ) {
        Long id = TaskRunner.getInstance().execute(new BlockingTask() {
            @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
            @Override
            public Object run() throws Exception {
                ensureOpen();
                Long id = -1L;
                try {
                    if (isDbOpen()) {
                        id = database.insertWithOnConflict(table, nullColumnHack, values.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
                    } else {
                        logWarning("DB insertion with on conflict replace failed");
                    }

                } catch (Exception e) {
                    ValraLin.logException(e, "DB insertion with on conflict replace failed: " + e.getMessage());
                    logWarning("DB insertion with on conflict replace failed due to: " + e.getMessage());

                } catch (OutOfMemoryError e) {
                    ValraLin.logException(e, "DB insertion with on conflict replace failed: " + e.getMessage());
                    logWarning("DB insertion with on conflict replace failed due to: " + e.getMessage());
                }
                return id;
            }
        });
        return id == null ? -1 : id;
    }

    /**
     * util method for checking if transactions can be done or not depending on the FeatureState
     *
     * @return true if transactions can be done, otherwise false
     */
    public final synchronized boolean isTransactionEnabled() {
        // The feature state is read once and cached. While the application context is still null,
        // nothing is cached and false is returned, so a later call retries. Example: a first call
        // with a null context returns false; the next call with a context reads FeatureStateReader
        // and keeps that answer for the life of the instance.
        if (cachedEnabled == null && AppContextHolder.context != null) {
            cachedEnabled = !FeatureStateReader.isDisabled(AppContextHolder.context);
        }

        return cachedEnabled != null ? cachedEnabled : false;
    }

    /**
     * Warning logger for common db use cases
     *
     * @param warning logging warning
     */
    public final synchronized void logWarning(String warning) {
        // Chooses the message from the connection state, so a null or closed database replaces the
        // caller's warning with a generic one.
        if (database == null) {
            Logger2.w(LOG_TAG, "Attempted to do operation on an uninitialized database. Falling back silently");
        } else if (!database.isOpen()) {
            Logger2.w(LOG_TAG, "Attempted to do operation on a closed database. Falling back silently");
        } else {
            Logger2.w(LOG_TAG, warning);

        }
    }

    /**
     * util method to ensuring Database helper is opened
     */
    public final synchronized void ensureOpen() {
        // Reopens lazily through the helper. getWritableDatabase can throw, and callers invoke
        // this before their try blocks, so such a failure propagates instead of being logged.
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
    }

    /**
     * Queries the given table, returning a wrapped cursor over the result set.
     */
    public CursorWrapper query(final String table, final String[] columns, final String selection, final List<QueryFilter> selectionArgs, final String groupBy, final String having, final String orderBy) {
        // Returns null, not an empty cursor, when the database is unavailable or the query fails;
        // otherwise the caller owns the returned wrapper and must close it.
        return TaskRunner.getInstance().execute(new BlockingTask() {
            @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
            @Override
            public Object run() throws Exception {
                ensureOpen();
                CursorWrapper cursor = null;
                try {
                    if (isDbOpen()) {
                        // Wrapping makes the typed getters decrypt each value read from this
                        // result.
                        cursor = new CursorWrapper(database.query(table, columns, selection, QueryFilter.toArgs(selectionArgs), groupBy, having, orderBy));
                    } else {
                        logWarning("DB query faile");
                    }
                } catch (Exception e) {
                    ValraLin.logException(e, "DB query failed: " + e.getMessage());
                    logWarning("DB query faile due to: " + e.getMessage());

                } catch (OutOfMemoryError e) {
                    ValraLin.logException(e, "DB query failed: " + e.getMessage());
                    logWarning("DB query faile due to: " + e.getMessage());
                }
                return cursor;
            }
        });
    }

    /**
     * Same null-on-failure contract as query, but runs caller-supplied SQL with the filter list
     * bound as its arguments.
     */
    public CursorWrapper rawQuery(final String sql, final List<QueryFilter> args) {
        return TaskRunner.getInstance().execute(new BlockingTask() {
            @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
            @Override
            public Object run() throws Exception {
                ensureOpen();
                CursorWrapper cursor = null;
                try {
                    if (isDbOpen()) {
                        cursor = new CursorWrapper(database.rawQuery(sql, QueryFilter.toArgs(args)));
                    } else {
                        logWarning("DB raw query faile");
                    }
                } catch (Exception e) {
                    ValraLin.logException(e, "DB raw query failed: " + e.getMessage());
                    logWarning("DB raw query faile due to: " + e.getMessage());

                } catch (OutOfMemoryError e) {
                    ValraLin.logException(e, "DB raw query failed: " + e.getMessage());
                    logWarning("DB raw query faile due to: " + e.getMessage());
                }
                return cursor;
            }
        });
    }

    /**
     * util method for setting transaction successful
     */
    @SuppressLint("ERADICATE_NULLABLE_DEREFERENCE")
    public synchronized void setTransactionSuccessful() {
        // Must be called between beginTransaction and endTransaction for the transaction to
        // commit; per SQLiteDatabase, endTransaction rolls it back otherwise.
        try {
            if (isDbOpen()) {
                if (isTransactionEnabled()) {
                    database.setTransactionSuccessful();
                }
            } else {
                logWarning("DB transaction not successful");
            }
        } catch (Exception e) {
            ValraLin.logException(e, "DB transaction not successful due to: " + e.getMessage());
            logWarning("DB transaction not successful due to: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            ValraLin.logException(e, "DB transaction not successful due to: " + e.getMessage());
            logWarning("DB transaction not successful due to: " + e.getMessage());
        }
    }
}
