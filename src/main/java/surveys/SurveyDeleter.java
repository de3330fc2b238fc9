/*
 * Deletes the surveys_table row with the given survey_id inside one transaction. It holds the
 * AnnouncementRequests.class lock that the other survey writers here also take. An id with no row
 * deletes nothing.
 */
package surveys;

import app.database.Database;
import app.database.DatabaseManager;

public class SurveyDeleter implements Runnable {

    public final long surveyId;

    public SurveyDeleter(long surveyId){
        this.surveyId = surveyId;
    }

    @Override
    public void run() {
        final long surveyId = this.surveyId;

        synchronized (AnnouncementRequests.class) {
            final Database db = DatabaseManager.getInstance().getDatabase();
            final String[] params = {String.valueOf(surveyId)};
            // The transaction begins before the try, so endTransaction runs only for a transaction
            // that was actually begun.
            db.beginTransaction();
            try {
                db.delete("surveys_table", "survey_id=? ", params);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                synchronized (db) {}
            }
        }
    }

}
