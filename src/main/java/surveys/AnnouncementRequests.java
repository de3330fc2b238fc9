/*
 * Maps surveys_table rows to and from Survey objects and keeps per-user announcement interactions
 * in user_interactions until they are posted. It also sends the survey and announcement requests
 * through one shared NetworkManager. Fetches are asynchronous and hand parsed results to the
 * caller's callbacks, while submissions block on the calling thread so their outcome is known when
 * the method returns. As a Migration, migrate hands the 24-to-25 upgrade to
 * app.core2.MigrationHelper.migrateV24. The class also holds two BugsDao instances, one built with
 * true and one with false, plus a common.MigrationHelper built from both; delete works only on the
 * true-flag store.
 */
package surveys;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import common.MigrationHelper;
import app.storage.BugsDao;
import migration.Migration;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.database.Database;
import app.database.DatabaseManager;
import app.survey.Survey;
import announcement.assets.AnnouncementsDBHelper;
import models.Announcement;
import settings.AnnouncementSettings;
import app.survey.SurveyQuestion;
import app.session.UserSession;
import logging.Logger2;

/**
 * The surveys' and announcements' rows and requests: surveys_table rows to and from Survey, what
 * each user did with an announcement until it is sent (user_interactions, action type 1), the
 * announcements' asset status, and the survey and announcement fetch and answer requests to the
 * vendor's server. As an upgrade step of the SDK database (24 -> 25) it runs the SQL that
 * MigrationHelper.migrateV24 holds: the sessions' production_usage column and the ANRs' table
 * rebuilt with long_message. It also holds the bug reports' stores: the current one (encrypted,
 * where new reports go and the upload reads them) and the plain one of former SDK versions.
 */
public class AnnouncementRequests implements Migration {

    /**
     * One NetworkManager shared by every request in this class: fetchSurveys and
     * fetchAnnouncements use its asynchronous doRequest, while submitSurvey and submit use the
     * blocking doRequestOnSameThread.
     */
    public static final NetworkManager networkManager = new NetworkManager();
    /**
     * Eagerly created instance returned by getInstance; the stores and helper below are static and
     * shared, not per instance.
     */
    private static final AnnouncementRequests instance = new AnnouncementRequests();
    /**
     * Built with true; delete and getPrimaryStore both act on this store, so a report held only in
     * secondaryStore is never removed by delete.
     */
    private static final BugsDao primaryStore = new BugsDao(true);
    private static final BugsDao secondaryStore = new BugsDao(false);
    /**
     * Static fields are initialised in textual order, so this line must stay below secondaryStore
     * and primaryStore; moved above them, it would receive two nulls. The false-flag store is
     * passed first and the true-flag store second.
     */
    private static final MigrationHelper migrationHelper = new MigrationHelper(secondaryStore, primaryStore);

    @Override
    public void migrate(SQLiteDatabase db) {
        // The fully qualified app.core2.MigrationHelper is required because the simple name
        // MigrationHelper resolves to the imported common.MigrationHelper. The fixed arguments 24
        // and 25 are the from and to versions of this step.
        app.core2.MigrationHelper.migrateV24(db, 24, 25);
    }

    public static AnnouncementRequests getInstance() {
        return instance;
    }

    /** Deletes a stored bug report (once sent). */
    public void delete(String bugId) {
        primaryStore.delete(bugId);
    }

    public static BugsDao getPrimaryStore() {
        return primaryStore;
    }

    public static BugsDao getSecondaryStore() {
        return secondaryStore;
    }

    public static MigrationHelper getMigrationHelper() {
        return migrationHelper;
    }

    /** The survey of the cursor's current row. */
    public static Survey readSurvey(Cursor cursor) throws JSONException {
        // Expects the cursor to already be on a row. Every column is looked up by name with
        // getColumnIndexOrThrow, so a missing column throws rather than reading the wrong index.
        // Integer flags compare against 1, so 0 or any other value reads as false.
        Survey survey = new Survey();
        survey.id = cursor.getLong(cursor.getColumnIndexOrThrow("survey_id"));
        survey.type = cursor.getInt(cursor.getColumnIndexOrThrow("survey_type"));
        survey.title = cursor.getString(cursor.getColumnIndexOrThrow("survey_title"));
        survey.token = cursor.getString(cursor.getColumnIndexOrThrow("survey_token"));
        survey.answered = cursor.getInt(cursor.getColumnIndexOrThrow("answered")) == 1;
        survey.cancelled = cursor.getInt(cursor.getColumnIndexOrThrow("isCancelled")) == 1;
        survey.paused = cursor.getInt(cursor.getColumnIndexOrThrow("paused")) == 1;
        survey.closeable = cursor.getInt(cursor.getColumnIndexOrThrow("isDismissible")) == 1;
        survey.dismissedAt = cursor.getLong(cursor.getColumnIndexOrThrow("dismissed_at"));
        survey.shownAt = cursor.getLong(cursor.getColumnIndexOrThrow("shown_at"));
        survey.attemptCount = cursor.getInt(cursor.getColumnIndexOrThrow("attemptCount"));
        survey.sessionCounter.count = cursor.getInt(cursor.getColumnIndexOrThrow("sessionCounter"));
        // questions and thanks_list hold JSON array text written by surveyValues; malformed text
        // throws JSONException out of readSurvey, so no partially filled Survey is returned.
        survey.questions = SurveyQuestion.fromJsonArray(new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("questions"))));
        survey.readThanksList(new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("thanks_list"))));
        survey.state = cursor.getString(cursor.getColumnIndexOrThrow("surveyState"));
        survey.triggerEvent = cursor.getString(cursor.getColumnIndexOrThrow("surveyTriggerEvent"));
        return survey;
    }

    /**
     * Must stay column for column in step with readSurvey, or a round trip loses fields. Booleans
     * are written as 1 or 0 to match readSurvey's == 1 test: answered true is stored as 1 and read
     * back as 1 == 1, which is true.
     */
    public static ContentValues surveyValues(Survey survey) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("survey_id", survey.id);
        values.put("survey_type", survey.type);
        values.put("survey_title", survey.title);
        values.put("survey_token", survey.token);
        values.put("answered", survey.answered ? 1 : 0);
        values.put("isCancelled", survey.cancelled ? 1 : 0);
        values.put("paused", survey.paused ? 1 : 0);
        values.put("isDismissible", survey.closeable ? 1 : 0);
        values.put("dismissed_at", survey.dismissedAt);
        values.put("shown_at", survey.shownAt);
        values.put("attemptCount", survey.attemptCount);
        values.put("sessionCounter", survey.sessionCounter.count);
        values.put("questions", SurveyQuestion.toJsonArray(survey.questions).toString());
        values.put("thanks_list", survey.thanksList().toString());
        values.put("surveyState", survey.state);
        values.put("surveyTriggerEvent", survey.triggerEvent);
        return values;
    }

    /** Inserts the survey's row, or rewrites it where one with its id is stored. */
    public static void insertSurvey(Database db, Survey survey) {
        try {
            ContentValues values = surveyValues(survey);
            // A -1 result from insert is taken to mean a row with this survey_id already exists,
            // and the same values are then written over it with an update keyed on survey_id.
            if (db.insert("surveys_table", null, values) == -1) {
                db.update("surveys_table", values, "survey_id=? ", new String[]{String.valueOf(survey.id)});
            }
        } catch (JSONException e) {
            // A survey whose questions or thanks list cannot be serialised is only logged; nothing
            // is written, and the caller is not told.
            Logger2.error("SurveysDbHelper", "survey id: " + survey.id + " could not be stored", e);
        }
    }

    public static void saveSurvey(Survey survey) {
        // Locking on the class object serialises saveSurvey calls from all threads.
        // setTransactionSuccessful runs only if insertSurvey returns normally; otherwise
        // endTransaction in the finally block rolls the transaction back.
        synchronized (AnnouncementRequests.class) {
            Database db = DatabaseManager.getInstance().openDatabase();
            db.beginTransaction();
            try {
                insertSurvey(db, survey);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static Survey findSurveyById(long surveyId) {
        Database db = DatabaseManager.getInstance().openDatabase();
        // Only the first matching row is read, and try-with-resources closes the cursor on every
        // path. The result is null both when no row matches and when the stored JSON is
        // unreadable, so callers cannot tell the two cases apart.
        try (Cursor cursor = db.query("surveys_table", null, "survey_id=? ", new String[]{String.valueOf(surveyId)}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? readSurvey(cursor) : null;
        } catch (JSONException e) {
            Logger2.error("SurveysDbHelper", "survey id: " + surveyId + " could not be read", e);
            return null;
        }
    }

    /** The surveys served for this user and locale (GET /surveys), on a network thread. */
    public static void fetchSurveys(String locale, final Request.Callbacks<List<Survey>, Throwable> callbacks) {
        Request request = new Request.Builder()
                .endpoint("/surveys")
                .method("GET")
                .addParameter(new RequestParameter<>("locale", locale))
                .build();
        // The response is parsed on the network callback, and the caller is given either a full
        // list or one failure.
        networkManager.doRequest("SURVEYS", 1, request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                List<Survey> surveys = new ArrayList<>();
                try {
                    // The body is cast to String and must be an object with a "surveys" array. Any
                    // parse error sends that exception to onFailed and discards the surveys parsed
                    // so far; for example, if the second of two elements is malformed, the first
                    // is dropped too.
                    JSONArray served = new JSONObject((String) response.getResponseBody()).getJSONArray("surveys");
                    for (int i = 0; i < served.length(); i++) {
                        Survey survey = new Survey();
                        survey.fromJson(served.getJSONObject(i).toString());
                        surveys.add(survey);
                    }
                } catch (JSONException e) {
                    callbacks.onFailed(e);
                    return;
                }
                // This call sits after the try block, so the caller receives the list only once
                // every element has parsed.
                callbacks.onSucceeded(surveys);
            }

            @Override
            public void onFailed(Throwable error) {
                callbacks.onFailed(error);
            }
        });
    }

    /**
     * Sends a survey's answers (POST /surveys/:id/responses) on the calling thread; true when the
     * server kept them.
     */
    public static boolean submitSurvey(Survey survey) throws JSONException {
        // One entry is built per question, in list order, including questions with no answer.
        JSONArray responses = new JSONArray();
        for (SurveyQuestion question : survey.questions) {
            responses.put(new JSONObject()
                    .put("question_id", question.questionId)
                    .put("value", question.answer)
                    .put("answered_at", question.answeredAt));
        }
        JSONObject body = new JSONObject()
                .put("uuid", UserSession.getUuid())
                .put("responses", responses)
                .put("shown_at", survey.shownAt);
        Request request = new Request.Builder()
                .endpoint("/surveys/" + survey.id + "/responses")
                .method("POST")
                .hasUuid(false) // the body's uuid is the user's, not the served library's own
                .setRequestBodyJsonObject(body)
                .build();
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals. Since doRequestOnSameThread runs the callback before returning, kept[0] is
        // set before it is read; it stays false on failure or if no callback runs.
        final boolean[] kept = new boolean[1];
        networkManager.doRequestOnSameThread(1, request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                kept[0] = true;
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.error("SurveysService", "submitting survey " + survey.id + " failed", error);
            }
        });
        return kept[0];
    }
    /** What the user did with the announcement, kept until it is sent; null for nothing. */
    public static AnnouncementSettings getAnnouncementSettings(long announcementId, String uuid, int actionType) {
        // The result's announcementId and uuid come from the arguments, and the remaining fields
        // come from the first matching row. A missing column makes getColumnIndexOrThrow throw.
        Database db = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = db.query("user_interactions", null, "action_on_id=? AND uuid=? AND action_type=?",
                new String[]{String.valueOf(announcementId), uuid, String.valueOf(actionType)}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            AnnouncementSettings settings = new AnnouncementSettings();
            settings.announcementId = announcementId;
            settings.uuid = uuid;
            settings.answered = cursor.getInt(cursor.getColumnIndexOrThrow("answered")) == 1;
            settings.cancelled = cursor.getInt(cursor.getColumnIndexOrThrow("isCancelled")) == 1;
            settings.alreadyShown = cursor.getInt(cursor.getColumnIndexOrThrow("isAlreadyShown")) == 1;
            settings.shownAt = cursor.getLong(cursor.getColumnIndexOrThrow("shown_at"));
            settings.dismissedAt = cursor.getLong(cursor.getColumnIndexOrThrow("dismissed_at"));
            settings.eventIndex = cursor.getInt(cursor.getColumnIndexOrThrow("eventIndex"));
            return settings;
        }
    }

    /** Keeps what users did with announcements (each settings' own announcement and user). */
    public static void saveSettings(List<AnnouncementSettings> settingsList) {
        // action_type is always written as 1, so these rows are found only by lookups with
        // actionType 1, such as submit and getAnnouncementsToSync. Each row is inserted on its own
        // with no transaction; an empty list writes nothing.
        Database db = DatabaseManager.getInstance().openDatabase();
        for (AnnouncementSettings settings : settingsList) {
            ContentValues values = new ContentValues();
            values.put("action_on_id", settings.announcementId);
            values.put("uuid", settings.uuid);
            values.put("action_type", 1);
            values.put("answered", settings.answered ? 1 : 0);
            values.put("isCancelled", settings.cancelled ? 1 : 0);
            values.put("isAlreadyShown", settings.alreadyShown ? 1 : 0);
            values.put("shown_at", settings.shownAt);
            values.put("dismissed_at", settings.dismissedAt);
            values.put("eventIndex", settings.eventIndex);
            // This writes through db.database directly. CONFLICT_REPLACE replaces a row that
            // clashes on one of the table's unique constraints instead of failing the insert.
            db.database.insertWithOnConflict("user_interactions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The stored announcements whose user's doings are not sent yet. */
    public static List<Announcement> getAnnouncementsToSync() {
        // The subquery limits results to announcements with a pending user_interactions row of
        // action type 1 for the current user's uuid.
        return AnnouncementsDBHelper.query("announcement_id IN (SELECT action_on_id FROM user_interactions WHERE uuid=? AND action_type=1)",
                new String[]{UserSession.getUuid()});
    }

    /** Its assets' download: 1 done, 2 failed. */
    public static void updateStatus(long announcementId, int status) {
        // The status is stored exactly as given; an unknown announcementId matches no row, so
        // nothing changes.
        ContentValues values = new ContentValues();
        values.put("announceAssetsStatus", status);
        DatabaseManager.getInstance().openDatabase().update("announcement_table", values, "announcement_id=? ",
                new String[]{String.valueOf(announcementId)});
    }

    /** The announcements published for this locale (GET /announcements), on a network thread. */
    public static void fetchAnnouncements(String locale, final Request.Callbacks callbacks) {
        Request request = new Request.Builder()
                .endpoint("/announcements")
                .method("GET")
                .addParameter(new RequestParameter<>("locale", locale))
                .build();
        // The caller's callbacks are a raw type, hence the unchecked suppressions. On success the
        // caller receives the whole parsed JSONObject, and a body that is not a JSON object is
        // reported through onFailed instead.
        networkManager.doRequest("ANNOUNCEMENTS", 1, request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSucceeded(RequestResponse response) {
                try {
                    callbacks.onSucceeded(new JSONObject((String) response.getResponseBody()));
                } catch (JSONException e) {
                    callbacks.onFailed(e);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onFailed(Throwable error) {
                callbacks.onFailed(error);
            }
        });
    }

    /**
     * Sends, for the user, what they did with each announcement (POST /announcements/:id/responses)
     * on the calling thread; what the server kept is forgotten.
     */
    public static void submit(List<Announcement> announcements, String uuid) {
        // Each announcement is handled on its own: one with no pending interaction is skipped, and
        // a JSON or network failure on one does not stop the rest. A failed post leaves the
        // interaction row in place, so a later call sends it again.
        for (Announcement announcement : announcements) {
            AnnouncementSettings settings = getAnnouncementSettings(announcement.id, uuid, 1);
            if (settings == null) continue;
            try {
                JSONObject body = new JSONObject()
                        .put("uuid", uuid)
                        .put("answered", settings.answered)
                        .put("dismissed", settings.cancelled)
                        .put("shown_at", settings.shownAt)
                        .put("dismissed_at", settings.dismissedAt)
                        .put("locale", announcement.localization.currentLocale);
                Request request = new Request.Builder()
                        .endpoint("/announcements/" + announcement.id + "/responses")
                        .method("POST")
                        .hasUuid(false)
                        .setRequestBodyJsonObject(body)
                        .build();
                networkManager.doRequestOnSameThread(1, request, new Request.Callbacks<RequestResponse, Throwable>() {
                    @Override
                    public void onSucceeded(RequestResponse response) {
                        // On success the interaction row is deleted using the same three keys that
                        // getAnnouncementSettings reads, so getAnnouncementsToSync stops returning
                        // this announcement for this user.
                        DatabaseManager.getInstance().openDatabase().delete("user_interactions", "action_on_id=? AND uuid=? AND action_type=1",
                                new String[]{String.valueOf(announcement.id), uuid});
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        Logger2.error("AnnouncementsService", "submitting announcement " + announcement.id + " failed", error);
                    }
                });
            } catch (JSONException e) {
                Logger2.error("AnnouncementsService", "announcement " + announcement.id + " could not be sent", e);
            }
        }
    }

    /** Hides the soft keyboard of the activity's focused view (the SDK toolbars' buttons). */
    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden. The flags
        // argument 0 requests no special hide behaviour.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
