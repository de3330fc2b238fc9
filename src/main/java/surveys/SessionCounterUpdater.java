/*
 * Writes a survey's current session count into its surveys_table row, matched by survey_id, on
 * whichever thread runs it. It holds the AnnouncementRequests.class lock, which the other survey
 * writers here also take, so their transactions do not overlap.
 */
package surveys;

import android.content.ContentValues;

import app.survey.Survey;
import app.database.Database;
import app.database.DatabaseManager;
import logging.Logger2;

public class SessionCounterUpdater implements Runnable {

    public final Survey survey;

    public SessionCounterUpdater(Survey survey) {
        this.survey =survey;
    }

    @Override
    public void run() {
        final Survey survey = this.survey;

        synchronized (AnnouncementRequests.class) {
            final Database db = DatabaseManager.getInstance().getDatabase();
            final String[] params = {String.valueOf(survey.id)};
            try {
                db.beginTransaction();
                final ContentValues values = new ContentValues();
                values.put("sessionCounter", survey.sessionCounter.count);
                // If no row has this survey_id, nothing changes, and the transaction is still
                // marked successful.
                db.update("surveys_table", values, "survey_id=? ", params);
                db.setTransactionSuccessful();
                Logger2.debug(AnnouncementRequests.class, "survey id: " + survey.id + " sessions count has been updated to " + survey.sessionCounter.count + " in  surveys_table");
            } finally {
                db.endTransaction();
                // The empty block takes and releases db's monitor, so this thread waits until any
                // other holder of that monitor has finished.
                synchronized (db) {}
            }
        }
    }
}
