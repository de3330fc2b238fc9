package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The SDK database as its stores use it (DatabaseManager.getInstance().openDatabase()): the open
 * SQLiteDatabase of the SDK's open helper, with the calls the stores make. Errors are thrown to
 * the caller; insert answers -1 when the row can't be written (a conflicting key, for example).
 */
public class Database {

    public final SQLiteDatabase database;

    public Database(SQLiteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /** Commits when setTransactionSuccessful was called, else rolls back. */
    public void endTransaction() {
        database.endTransaction();
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    /** execSQL under the name TrimLogsTask calls. */
    public void execute(String sql) {
        database.execSQL(sql);
    }

    /** The number of rows of the table. */
    public long count(String table) {
        return DatabaseUtils.queryNumEntries(database, table);
    }
}
