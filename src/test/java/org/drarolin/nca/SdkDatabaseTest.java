/*
 * Checks the SDK's SQLite database: the fresh schema at version 34, the upgrade of an older file
 * with its rows, the reset of a version with no upgrade path, column encryption that depends on
 * crash reporting, and the clear task. oldDatabase writes an old file at the SDK's database path
 * before DatabaseManager opens it, so that open runs the upgrade; each upgrade test depends on
 * this order. Counts and column lists go through the SDK's Database wrapper, while a raw
 * SQLiteDatabase builds the old files and shows values as they are actually stored.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import app.database.CursorWrapper;
import app.database.Database;
import app.database.DatabaseManager;
import app.database.DbManager;
import app.database.QueryFilter;
import app.database.ValuesBuilder;
import app.sdk.CrashReportingState;
import app.sdk.DatabaseClearTask;
import app.sdk.FeatureManager;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;

/** S24: the SDK database, on the SDK that the app's start built. */
@RunWith(RobolectricTestRunner.class)
public class SdkDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * LIMIT 0 returns no rows but still reports the table's columns in schema order; they are
     * joined with commas for the contains and endsWith checks, and the table name is pasted into
     * the SQL, so only fixed names are passed.
     */
    private static String columns(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            return String.join(",", c.getColumnNames());
        }
    }

    /** An SDK database file left by an older version, with the tables that version had. */
    private SQLiteDatabase oldDatabase(int version) {
        // The file at this path is the one the SDK's helper opens, so the file built here is the
        // one it upgrades.
        File file = app.getDatabasePath("sdk_database");
        // the work an earlier test's screen left running may have made this app's database already
        if (file.exists() && DbManager.helper != null) DbManager.helper.close();
        // The old file is deleted before a new one is created at the given version, so no schema
        // from another test remains.
        app.deleteDatabase("sdk_database");
        // mkdirs creates the databases folder when the app has none yet, since a file can only be
        // opened inside an existing folder.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The stored version is what the helper compares with its own 34 to pick an upgrade or a
        // fresh start.
        old.setVersion(version);
        return old;
    }

    @Test
    public void theAppsStartCreatesEveryTable() {
        // Opening through DatabaseManager builds the schema; each listed table is expected to
        // exist and hold no rows.
        Database db = DatabaseManager.getInstance().openDatabase();
        assertEquals(34, db.database.getVersion());
        for (String table : new String[]{"session_table", "surveys_table", "anrs_table", "bugs_table",
                "non_fatal", "non_fatal_occurrence", "crashes_table", "announcement_table",
                "user_attributes_table", "apm_network_log", "apm_ui_loading_stages", "experiments_table"}) {
            assertEquals(table, 0, db.count(table));
        }
    }

    @Test
    public void anOldDatabaseIsUpgradedWithItsRowsKept() {
        // A version 18 file with tables shaped as in that version; the open below has to carry it
        // to 34.
        SQLiteDatabase old = oldDatabase(18);
        old.execSQL("CREATE TABLE session_table ( session_id TEXT, started_at INTEGER, duration INTEGER, user_events TEXT, user_attributes TEXT, user_events_keys TEXT, user_attributes_keys TEXT, user_email TEXT, uuid TEXT, user_name TEXT, os TEXT, app_token TEXT, device TEXT, sdk_version TEXT, app_version TEXT, crash_reporting_enabled INTEGER, users_page_enabled INTEGER, sync_status INTEGER )");
        old.execSQL("CREATE TABLE surveys_table ( survey_id INTEGER PRIMARY KEY, survey_type INTEGER, survey_title TEXT, survey_token TEXT, conditions_operator TEXT, answered INTEGER, dismissed_at INTEGER, shown_at INTEGER, isCancelled INTEGER, attemptCount INTEGER, eventIndex INTEGER, shouldShowAgain INTEGER, paused INTEGER, sessionCounter INTEGER, questions TEXT, thanks_list TEXT, targetAudiences TEXT, customAttributes TEXT, userEvents TEXT, surveyState TEXT, surveyTargeting TEXT, surveyTriggerEvent TEXT, isLocalized BOOLEAN, currentLocale TEXT, supportedLocales TEXT )");
        old.execSQL("CREATE TABLE bugs_table ( id TEXT PRIMARY KEY, message TEXT )");
        old.execSQL("CREATE TABLE crashes_table ( id TEXT PRIMARY KEY )");
        // The session and survey rows must survive the upgrade; the bug row must not, as checked
        // below.
        old.execSQL("INSERT INTO session_table (session_id, uuid, duration) VALUES ('s1', 'u1', 42)");
        old.execSQL("INSERT INTO surveys_table (survey_id, survey_title, surveyState) VALUES (7, 'How was it?', 'READY_TO_SEND')");
        old.execSQL("INSERT INTO bugs_table (id, message) VALUES ('b1', 'broken')");
        // Closing frees the file so the SDK's helper can open it.
        old.close();

        Database db = DatabaseManager.getInstance().openDatabase();
        assertEquals(34, db.database.getVersion());
        // The query fails unless the upgrade added production_usage and stitched_session_lead, so
        // it checks both the new columns and the kept values.
        try (Cursor c = db.rawQuery("SELECT uuid, duration, production_usage, stitched_session_lead FROM session_table WHERE session_id = ?", new String[]{"s1"})) {
            assertTrue("the session is kept", c.moveToFirst());
            assertEquals("u1", c.getString(0));
            assertEquals(42, c.getInt(1));
        }
        try (Cursor c = db.rawQuery("SELECT survey_title, surveyState, isDismissible, in_app_rating FROM surveys_table WHERE survey_id = ?", new String[]{"7"})) {
            assertTrue("the survey is kept", c.moveToFirst());
            assertEquals("How was it?", c.getString(0));
            // isDismissible is a column added by the upgrade, and the kept survey reads 1 in it.
            assertEquals(1, c.getInt(2));
        }
        assertEquals("the 20 -> 21 step clears the bugs", 0, db.count("bugs_table"));
        assertTrue(columns(db, "anrs_table").endsWith("long_message"));
        assertTrue(columns(db, "apm_network_log").contains("graph_ql_query_name,server_side_error_message,client_side_error_code,grpc_method_name"));
        assertEquals(0, db.count("announcement_assets_table"));
        // Pausing and stopping an app screen makes the SDK store one session, which shows the
        // upgraded database still takes writes.
        AppDriver.launch(EmailAvailabilityActivity.class, new Intent()).pause().stop();
        SdkSessionsTest.await("a session is stored in the upgraded database", () -> SdkSessionsTest.storedSessions() == 1);
    }

    @Test
    public void aVersionWithNoUpgradePathStartsAnew() {
        // Version 5 has no upgrade path, so the old table and its row are dropped and the current
        // schema is built, as the new stitched_session_lead column shows.
        SQLiteDatabase old = oldDatabase(5);
        old.execSQL("CREATE TABLE session_table ( session_id TEXT )");
        old.execSQL("INSERT INTO session_table VALUES ('s0')");
        old.close();

        Database db = DatabaseManager.getInstance().openDatabase();
        assertEquals(0, db.count("session_table"));
        assertTrue(columns(db, "session_table").contains("stitched_session_lead"));
        assertEquals(0, db.count("bugs_table"));
    }

    @Test
    public void anEncryptedColumnReadsBackAsWritten() {
        DatabaseManager.getInstance();
        ValuesBuilder values = new ValuesBuilder();
        values.putString("experiment", "dark-mode", false);
        DbManager.getInstance().insertOrReplace("experiments_table", null, values);

        Database db = DatabaseManager.getInstance().openDatabase();
        // A plain query shows the stored form, which differs from the written value while crash
        // reporting is on.
        try (Cursor raw = db.query("experiments_table", null, null, null, null, null, null)) {
            raw.moveToFirst();
            assertNotEquals("stored encrypted", "dark-mode", raw.getString(raw.getColumnIndex("experiment")));
        }
        // DbManager finds the row by its plain value and returns the column decoded, so callers
        // never handle the stored form.
        try (CursorWrapper read = DbManager.getInstance().query("experiments_table", null, "experiment = ?",
                Collections.singletonList(new QueryFilter("dark-mode", false)), null, null, null)) {
            assertTrue("found by its plain value", read.moveToFirst());
            assertEquals("dark-mode", read.getString(read.getColumnIndex("experiment")));
        }

        // With crash reporting disabled the same insert stores the value as written, so a raw
        // count by the plain value finds exactly one row.
        FeatureManager.getInstance().setState(CrashReportingState.CRASH_REPORTING, CrashReportingState.Status.DISABLED);
        try {
            ValuesBuilder plain = new ValuesBuilder();
            plain.putString("experiment", "light-mode", false);
            DbManager.getInstance().insertOrReplace("experiments_table", null, plain);
            assertEquals("stored plain without crash reporting", 1, DatabaseUtils.longForQuery(db.database,
                    "SELECT count(*) FROM experiments_table WHERE experiment = ?", new String[]{"light-mode"}));
        } finally {
            // The finally block turns the feature back on, so later tests in this process see it
            // enabled even if the assertion failed.
            FeatureManager.getInstance().setState(CrashReportingState.CRASH_REPORTING, CrashReportingState.Status.ENABLED);
        }
    }

    @Test
    public void databaseClearTaskEmptiesTheSdkTables() {
        Database db = DatabaseManager.getInstance().openDatabase();
        // Each table is paired by index with a column that takes the test value, so both arrays
        // must keep the same length and order.
        String[] tables = {"network_logs", "instabug_logs", "sdk_event", "sdk_api", "attachments",
                "crashes_table", "experiments_table", "bugs_table"};
        String[] keys = {"url", "log_message", "event_key", "api_name", "name", "id", "experiment", "id"};
        for (int i = 0; i < tables.length; i++) {
            ContentValues row = new ContentValues();
            row.put(keys[i], "row " + i);
            // -1 is the value a failed SQLite insert returns, so each row is confirmed stored
            // before the clear.
            assertNotEquals(tables[i], -1L, db.insert(tables[i], null, row));
        }

        // The task runs on the test thread, so the tables can be counted as soon as it returns.
        new DatabaseClearTask().run();

        for (String table : tables) {
            assertEquals(table, 0, db.count(table));
        }
    }
}
