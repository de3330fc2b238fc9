/*
 * Changes a session's uuid column in session_table from oldUuid to uuid inside one transaction,
 * then signals completion through the callback. An exception from the database leaves the finally
 * block and skips onComplete.
 */
package session;

import android.content.ContentValues;

import fn.OperationRunner;

import app.database.Database;
import app.database.DatabaseManager;

import vm.Operation;
import vm.OperationCallback;

public class SessionUpdateTask implements Operation {

    public final String uuid;
    public final String oldUuid;

    public SessionUpdateTask(String uuid, String oldUuid) {

        this.uuid = uuid;
        this.oldUuid = oldUuid;
    }

    @Override
    public void execute(OperationCallback callback) {

        final Database database = DatabaseManager.newInstance().openDatabase();

        final ContentValues values = new ContentValues();

        values.put("uuid", uuid);

        final String where = "uuid = ? ";
        // oldUuid is bound as a parameter, so every row whose uuid equals oldUuid receives the new
        // value in one update.
        final String[] whereArgs = new String[]{oldUuid};

        // update
        try {
            database.beginTransaction();

            database.update("session_table", values, where, whereArgs);

            database.setTransactionSuccessful();
        } finally {
            // closing db connection
            database.endTransaction();
            synchronized (database) {}
        }

        ((OperationRunner.CompletionCallback) callback).onComplete();
    }
}
