/*
 * Deletes one stored feature request by id, under a class-wide lock and inside a transaction that
 * commits only if the delete does not throw.
 */
package feedback;

import app.valralin.ValraLin;
import app.database.Database;
import app.database.DatabaseManager;
import storage.DatabaseLock;

public class DeleteFeatureRequestTask implements Runnable {
    public final FeatureRequestHolder request;

    @Override
    public void run() {
        // The id becomes a string because the delete takes its placeholder values as a String
        // array.
        String selection = "" + this.request.feature.id;
        synchronized (DatabaseLock.class) {
            Database db = DatabaseManager.getInstance().openDatabase();
            String[] selectedId = new String[]{selection};
            db.beginTransaction();
            try {
                db.delete("feature_requests_table", "_id=? ", selectedId);
                // Skipped when delete throws, so endTransaction rolls the delete back.
                db.setTransactionSuccessful();
            } catch (OutOfMemoryError e) {
                // Failures are logged, not rethrown, so run returns normally.
                ValraLin.logException(e, "Error while deleting feature-request: " + e.getMessage());
            } catch (Exception e2) {
                ValraLin.logException(e2, "Error while deleting feature-request: " + e2.getMessage());
            } finally {
                db.endTransaction();
                synchronized (db) {
                }
            }
        }

    }

    public DeleteFeatureRequestTask(FeatureRequestHolder requestHolder) {
        this.request = requestHolder;
    }
}
