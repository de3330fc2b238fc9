package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.sdk.AppContextHolder;

/**
 * The SDK database's manager as its stores call it, over the open helper of DbManager (one
 * helper, so one connection, for both): one per application context (a new application, as each
 * test makes, gets a new DbManager and helper). The database is created or upgraded on the first
 * open.
 */
public class DatabaseManager {

    public static DatabaseManager instance;

    public final Context context;
    public Database database;

    public DatabaseManager(Context context) {
        this.context = context;
    }

    /** Throws IllegalStateException until the SDK has its application context. */
    public static synchronized DatabaseManager getInstance() {
        Context context = AppContextHolder.context;
        if (instance == null || instance.context != context) {
            if (context == null) {
                throw new IllegalStateException("The SDK database needs the SDK's context; build the SDK first.");
            }
            synchronized (DbManager.class) {
                if (DbManager.helper != null) {
                    DbManager.helper.close();
                }
                DbManager.instance = null;
                DbManager.getInstance();
            }
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    /** getInstance under the name the session stores call. */
    public static DatabaseManager newInstance() {
        return getInstance();
    }

    /** The open database (opened again if it was closed). */
    public synchronized Database openDatabase() {
        SQLiteDatabase db = DbManager.helper.getWritableDatabase();
        if (database == null || database.database != db) {
            database = new Database(db);
        }
        return database;
    }

    /** openDatabase under the name the attribute, survey and log stores call. */
    public Database getDatabase() {
        return openDatabase();
    }
}
