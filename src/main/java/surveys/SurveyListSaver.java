/*
 * Inserts every survey in the list through AnnouncementRequests.insertSurvey inside one
 * transaction, under the shared AnnouncementRequests.class lock.
 */
package surveys;

import java.util.List;

import app.survey.Survey;
import app.database.Database;
import app.database.DatabaseManager;

public class SurveyListSaver  implements Runnable{

    public final List surveys;

    public SurveyListSaver(List surveys) {
        this.surveys = surveys;
    }

    @Override
    public void run(){
        final List surveys= this.surveys;

        synchronized (AnnouncementRequests.class) {
            final Database db = DatabaseManager.getInstance().getDatabase();
            try {

                db.beginTransaction();
                // The raw list is cast per element, so every element must be a Survey. If an
                // element is not a Survey, or an insert throws, setTransactionSuccessful is
                // skipped before endTransaction runs.
                for (final Survey survey : (List<Survey>)surveys) {
                    AnnouncementRequests.insertSurvey(db, survey);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                synchronized (db) {}
            }
        }
    }
}
