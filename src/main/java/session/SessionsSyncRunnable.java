/*
 * Uploads one batch of sessions and, on success, marks each of the batch's rows as synced and then
 * deletes them. The request runs on the calling thread through the owner's sync manager. It is
 * wrapped in a SyncRetryCallback that allows up to 3 resends, so the inner callback sees only a
 * success or the final failure.
 */
package session;

import android.content.ContentValues;

import com.instabug.library.model.session.SessionMapper;
import com.instabug.library.model.session.SessionsBatchDTO;

import java.util.List;

import app.valralin.ValraLin;

import logging.Logger2;

import app.database.Database;
import app.database.DatabaseManager;

import com.instabug.library.networkv2.request.Request;

public class SessionsSyncRunnable implements Runnable {

    public final JobAdapter owner;
    public final SessionsBatchDTO batch;

    public SessionsSyncRunnable(JobAdapter owner, SessionsBatchDTO batch) {

        this.owner = owner;
        this.batch = batch;
    }

    @Override
    public void run() {

        // The ids are taken once before sending, so both loops in onSucceeded act on exactly the
        // rows this batch covered.
        final List<String> sessionIds = SessionMapper.toIDs(batch);

        final SessionsSyncManager syncManager = owner.sessionsSyncManager;

        final Request.Callbacks callback = new Request.Callbacks() {

            @Override
            public void onSucceeded(Object response) {

                Logger2.logDebug("SessionsSyncManager", "Synced a batch of " + batch.getSessions().size() + " session/s.");

                for (String id : sessionIds) {
                    final Database database = DatabaseManager.newInstance().openDatabase();

                    final ContentValues values = new ContentValues();
                    // Each row's sync_status is set to 2 in its own update, with no transaction;
                    // the second loop then removes the same rows.
                    values.put("sync_status", Integer.valueOf(2));

                    final String where = "session_id = ? ";
                    final String[] whereArgs = new String[]{id};

                    // mark session row as synced
                    try {
                        database.update("session_table", values, where, whereArgs);
                    } finally {
                        synchronized (database) {}
                    }

                }

                // Runs only after the update loop has finished for every id, and matches rows by
                // the same session_id keys.
                for (String sessionId : sessionIds) {
                    // delete synced sessions
                    final Database database = DatabaseManager.newInstance().openDatabase();

                    final String where = "session_id = ? ";
                    final String[] whereArgs = new String[]{sessionId};

                    try {
                        database.delete("session_table", where, whereArgs);
                    } finally {
                        synchronized (database) {}
                    }

                }
            }

            @Override
            public void onFailed(Object e) {

                // Casts the failure object to Throwable and reports it with its message; nothing
                // is rethrown, and the rows stay in the table.
                Throwable throwable = (Throwable) e;

                ValraLin.report(throwable, "Error: " + throwable.getMessage() + " while syncing sessions");
            }
        };

        // post the batch of sessions
        final Request request = SessionMapper.toRequest(SessionMapper.toJson(batch));
        syncManager.networkManager.doRequestOnSameThread(1, request, new SyncRetryCallback(syncManager, callback, 3, batch));
    }
}
