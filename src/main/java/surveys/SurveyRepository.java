package surveys;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.valralin.ValraLin;
import app.survey.Survey;
import app.task.TaskRunner;
import tasks.BlockingTask;
import app.database.Database;
import app.database.DatabaseManager;
import logging.Logger2;

public class SurveyRepository {

    /**
     * Returns at once; the save runs later on the shared executor.
     */
    public static void saveSurveyAsync(final Survey survey){
        final TaskRunner runner = TaskRunner.getInstance();
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                AnnouncementRequests.saveSurvey(survey);
            }
        };
        runner.executor.execute(task);
    }

    /**
     * Blocks the caller until the query finishes; the result is never null.
     */
    public static List<Survey> getReadyToSendSurveys(){
        final TaskRunner runner = TaskRunner.getInstance();
        final BlockingTask task = new BlockingTask() {
            @Override
            public Object run() {
                List<Survey> surveys = null;
                final Database database = DatabaseManager.getInstance().getDatabase();
                Cursor cursor = null;
                try {
                    cursor = database.query("surveys_table",
                            null,
                            "surveyState=? ",
                            new String[]{"READY_TO_SEND"},
                            null,
                            null,
                            null);

                    final List<Survey> surveys1;
                    if (cursor == null) {
                        surveys1 = new ArrayList<>();
                    } else {
                        if (!cursor.moveToFirst() && !cursor.isClosed()) {
                            cursor.close();
                            surveys1 = new ArrayList<>();
                        } else {
                            surveys = new ArrayList<>();
                            do {
                                // moveToFirst already sits on row one, so read before advancing.
                                surveys.add(AnnouncementRequests.readSurvey(cursor));
                            }
                            while (cursor.moveToNext());

                            Logger2.debug("SurveysDbHelper", surveys.size() + " surveys are ready to be send, have been retrieved from surveys_table");
                            surveys1 = surveys;
                        }
                    }
                    surveys = surveys1;
                } catch (Exception e) {
                    Logger2.error("SurveysDbHelper", " retrieve ready to be send surveys failed: ", e);
                    ValraLin.report(e, " retrieve ready to be send surveys failed: " + e.getMessage());
                    surveys = new ArrayList<>();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Briefly takes the database monitor, waiting for any thread holding it before
                    // returning.
                    synchronized (database) {}
                }
                return  surveys;
            }
        };
        final  List<Survey> surveys = (List<Survey>) runner.execute(task);
        // Also covers the executor returning null.
        return surveys!=null?surveys: new ArrayList<Survey>();
    }

    /**
     * Same as getReadyToSendSurveys but returns rows in every state.
     */
    public static List<Survey> getAllSurveys(){
        final TaskRunner runner = TaskRunner.getInstance();
        final BlockingTask task = new BlockingTask() {
            @Override
            public Object run() {
                List<Survey> surveys = null;
                final Database database = DatabaseManager.getInstance().getDatabase();
                Cursor cursor = null;
                try {
                    // A null selection and null arguments match all rows.
                    cursor = database.query("surveys_table",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null);

                    if (cursor == null) {
                        surveys = new ArrayList<>();
                    } else {
                        if (!cursor.moveToFirst() && !cursor.isClosed()) {
                            cursor.close();
                            surveys = new ArrayList<>();
                        } else {
                            surveys = new ArrayList<>();
                            do {
                                surveys.add(AnnouncementRequests.readSurvey(cursor));
                            }
                            while (cursor.moveToNext());
                            Logger2.debug("SurveysDbHelper", surveys.size() + " surveys have been retrieved from surveys_table");
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("SurveysDbHelper", " retrieve surveys failed: ", e);
                    ValraLin.report(e, " retrieve surveys failed: " + e.getMessage());
                    surveys = new ArrayList<>();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    synchronized (database) {}
                }
                return surveys;
            }
        };

        final  List<Survey> surveys = (List<Survey>) runner.execute(task);
        return surveys!=null?surveys: new ArrayList<Survey>();
    }
}
