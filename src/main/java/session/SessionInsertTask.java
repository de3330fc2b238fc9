/*
 * Writes one session entity to session_table as an upsert. It maps the entity to column values and
 * tries an insert inside a transaction. When the insert returns -1, it updates the row whose
 * session_id matches the entity's id instead. The callback's onComplete runs only after the
 * finally block has ended the transaction, so an exception from the database skips it.
 */
package session;

import android.content.ContentValues;

import com.instabug.library.model.session.SessionLocalEntity;
import com.instabug.library.model.session.SessionMapper;

import fn.OperationRunner;

import app.database.Database;
import app.database.DatabaseManager;

import vm.Operation;
import vm.OperationCallback;

public class SessionInsertTask implements Operation {

    public final SessionLocalEntity entity;

    public SessionInsertTask(SessionLocalEntity entity) {

        this.entity = entity;
    }

    @Override
    public void execute(OperationCallback callback) {

        // The same values serve both the insert and the fallback update, so the update overwrites
        // every mapped column of the existing row.
        final ContentValues values = SessionMapper.toContentValues(entity);

        final Database database = DatabaseManager.newInstance().openDatabase();

        try {
            database.beginTransaction();

            final long affectedRowId = database.insert("session_table", null, values);

            // update the existing row if the insert failed
            if (affectedRowId == -1L) {

                database.update("session_table", values,
                        "session_id = ? ", new String[]{String.valueOf(entity.getId())});
            }

            // Marks the transaction as successful before endTransaction in the finally block,
            // after either the insert or the update.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            synchronized (database) {}
        }

        ((OperationRunner.CompletionCallback) callback).onComplete();
    }
}
