/*
 * Callback that takes the attribute entries from a successful sync and replaces this user's stored
 * copy. Each entry is rebuilt with this store's uuid and type 1. The old type-1 rows for that uuid
 * are deleted and the new ones written in the same transaction. Failures are only logged.
 */
package app.attributes2;

import java.util.ArrayList;
import java.util.List;

import app.database.Database;
import app.database.DatabaseManager;
import dbhelper.UserAttributesDbHelper;
import errors.ErrorLogger;
import core.model.ConfigEntry;
import com.instabug.library.networkv2.request.Request;
import app.session.UserSession;

public class AttributesStore implements Request.Callbacks {
    public final SyncDependencies dependencies;
    public final String uuid;

    public AttributesStore(
            SyncDependencies dependencies,
            String uuid
    ) {
        this.dependencies = dependencies;
        this.uuid = uuid;
    }

    @Override
    public void onSucceeded(Object e) {
        // A null list leaves the table untouched, while an empty list still deletes every type-1
        // row for the uuid and inserts nothing.
        final List<ConfigEntry> configurations = (List<ConfigEntry>) e;
        if (configurations != null) {
            final ArrayList<ConfigEntry> entities = new ArrayList<>();
            for (ConfigEntry configuration : configurations) {
                // Keeps key and value but sets uuid, flag and type, so entries that arrive with a
                // null uuid and type 0 are stored as type 1 for this uuid.
                entities.add(new ConfigEntry(configuration.key, configuration.value, uuid, false, 1));
            }
            // Deletion uses the same uuid that is stamped on new entries.
            final String currentUuid = uuid;
            // Deletion and insertion run under the helper lock in one transaction and commit together.
            synchronized (UserAttributesDbHelper.class) {
                final Database db = DatabaseManager.getInstance().openDatabase();
                final String[] whereArgs = {String.valueOf(1), currentUuid};
                db.beginTransaction();
                try {
                    db.delete("user_attributes_table", "type = ? AND uuid =?", whereArgs);
                    for (ConfigEntry entity : entities) {
                        // Falls back to an update when the row could not be inserted.
                        if (db.insert("user_attributes_table", null, UserAttributesDbHelper.toContentValues(entity)) == -1L) {
                            UserAttributesDbHelper.update(entity);
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // There is no catch: an exception skips setTransactionSuccessful before
                    // endTransaction runs, and then propagates to the caller.
                    db.endTransaction();
                    // Waits for any other holder of the database lock.
                    synchronized (db) {}
                }
            }
        }
    }

    @Override
    public void onFailed(Object throwable) {
        final Throwable e1 = (Throwable) throwable;
        ErrorLogger.logError(e1, new StringBuilder("Syncing user attributes got error: "), "AttributesRepository", e1);
    }
}
