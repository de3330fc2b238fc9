package app.core2;

/* The imports of the left-out SDK code; the kept code's imports follow.
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.maps.CameraUpdateFactory;

import app.ui.compat.ExceptionHandlingWrapper;

import surveys.AnnouncementRequests;

import jobs.JobAdapter;

import suppliers.BinderCall;
import suppliers.ValueRegistry;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger2;

import com.google.android.gms.maps.GoogleMap;

import textutil.ActionHolder;
import textutil.Strings;

import config.ConfigHolder;
import config.ConfigProvider;
import config.ItemFactory;

import announcement.assets.AnnouncementsDBHelper;

import app.sdk.AppContextHolder;

import app.support.SessionDbHelper;

import app.core.AppHelper;

import reports.ReportManager;

import storage.StorageLocator;

import app.util.MapReadyTask;

import location.MapClientBuilder;
import location.MapLocationCallback;

import tasks.LogRecord;
import tasks.LogSource;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import okio.ByteString;
import hexerrors.HexDecodingException;

import shared.SharedState;

import strategy.Strategy;

import legacy.LegacyKeyValueMigration;
import dbmigrations.DatabaseMigration;
import indexes.IndexMigration;
import content.ContentMigration;
import migration.Migration;
import migration.ReminderMigration;
import sessions.SessionMigration;
import reportsdb.ReportsMigration;
import profile.ProfileMigration;
*/
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import config.ItemFactory;
import okio.ByteString;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import logging.Logger2;
import app.ui.compat.ExceptionHandlingWrapper;
import surveys.AnnouncementRequests;
import jobs.JobAdapter;
import announcement.assets.AnnouncementsDBHelper;
import app.sdk.AppContextHolder;
import app.support.SessionDbHelper;
import app.core.AppHelper;
import reports.ReportManager;
import storage.StorageLocator;
import strategy.Strategy;
import legacy.LegacyKeyValueMigration;
import dbmigrations.DatabaseMigration;
import indexes.IndexMigration;
import content.ContentMigration;
import migration.Migration;
import migration.ReminderMigration;
import sessions.SessionMigration;
import reportsdb.ReportsMigration;
import profile.ProfileMigration;

public class MigrationHelper implements ItemFactory {

    // Applies the migrations still pending for oldVersion.
    public static void migrateV21(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager()
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager()
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager()
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager()
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager()
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager()
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager()
                        }).migrate(database);
                break;
            case 21:
                database.execSQL("CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")");
                break;

            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV22(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7)
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7)
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7)
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7)
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7)
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7)
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7)
                        }).migrate(database);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7)
                        }).migrate(database);
                break;
            case 22:
                String migration20_22 =
                        "CREATE TABLE IF NOT EXISTS surveys_table_temp (" +
                                " survey_id INTEGER PRIMARY KEY," +
                                "survey_type INTEGER," +
                                "in_app_rating INTEGER DEFAULT 0 ," +
                                "survey_title TEXT," +
                                "survey_token TEXT," +
                                "conditions_operator TEXT," +
                                "answered INTEGER," +
                                "dismissed_at INTEGER," +
                                "shown_at INTEGER," +
                                "isCancelled INTEGER," +
                                "attemptCount INTEGER," +
                                "eventIndex INTEGER," +
                                "shouldShowAgain INTEGER," +
                                "paused INTEGER," +
                                "sessionCounter INTEGER," +
                                "questions TEXT," +
                                "thanks_list TEXT," +
                                "targetAudiences TEXT," +
                                "customAttributes TEXT," +
                                "userEvents TEXT," +
                                "surveyState TEXT," +
                                "surveyTargeting TEXT," +
                                "surveyTriggerEvent TEXT," +
                                "isLocalized BOOLEAN," +
                                "currentLocale TEXT," +
                                "supportedLocales TEXT)";


                String surveys_data_temp =
                        "INSERT INTO surveys_table_temp(" +
                                "survey_id," +
                                "survey_type," +
                                "survey_title," +
                                "survey_token," +
                                "conditions_operator," +
                                "answered," +
                                "dismissed_at," +
                                "shown_at," +
                                "isCancelled," +
                                "attemptCount," +
                                "eventIndex," +
                                "shouldShowAgain," +
                                "paused," +
                                "sessionCounter," +
                                "questions," +
                                "thanks_list," +
                                "targetAudiences," +
                                "customAttributes," +
                                "userEvents," +
                                "surveyState," +
                                "surveyTargeting," +
                                "surveyTriggerEvent," +
                                "isLocalized," +
                                "supportedLocales," +
                                "currentLocale) " +
                                "SELECT " +
                                "survey_id," +
                                "survey_type," +
                                "survey_title," +
                                "survey_token," +
                                "conditions_operator," +
                                "answered," +
                                "dismissed_at," +
                                "shown_at," +
                                "isCancelled," +
                                "attemptCount," +
                                "eventIndex," +
                                "shouldShowAgain," +
                                "paused," +
                                "sessionCounter," +
                                "questions," +
                                "thanks_list," +
                                "targetAudiences," +
                                "customAttributes," +
                                "userEvents," +
                                "surveyState," +
                                "surveyTargeting," +
                                "surveyTriggerEvent," +
                                "isLocalized," +
                                "supportedLocales," +
                                "currentLocale " +
                                "FROM surveys_table";

                String delete_old_surveys_table = "DROP TABLE IF EXISTS surveys_table";
                String update_surveys_table = "ALTER TABLE surveys_table_temp RENAME TO surveys_table";
                for (String sql : new String[]{migration20_22, surveys_data_temp, delete_old_surveys_table, update_surveys_table}) database.execSQL(sql);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV23(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2)
                        }).migrate(database);
                break;
            case 23:
                new ReminderMigration(2).migrate(database);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /* Left out: a helper merged into this class; it needs classes that are not in the tree (see README).
    @Override
    public Object create() {
        ConfigHolder conf = ConfigProvider.config;
        return ValueRegistry.INSTANCE.get().value();
    }
    */

    // Applies the migrations still pending for oldVersion.
    public static void migrateV28(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 25:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 26:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 27:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportsMigration(),
                                new ProfileMigration()
                        }).migrate(db);
                break;
            case 28:
                String query = "ALTER TABLE surveys_table " +
                        "ADD COLUMN isDismissible BOOLEAN DEFAULT 1";
                db.execSQL(query);
                break;
            default:
                fallbackDestructiveMigration(db, oldVersion, newVersion);
        }
    }


    public static final boolean requestLocationPermissionIfNeeded(Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // permission is not granted - request permission
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    101
            );
            return false;
        }
        return true;
    }

    public static final boolean isLayoutRtl(View view) {
        Resources resources = view.getResources();
        Configuration configuration = resources.getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static final void moveMapToLocation(Location location, GoogleMap mMap) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
    }
    /* Left out: helpers merged into this class; they need classes that are not in the tree (see README).

    public static final void getMapAsync(Context context, MapLocationCallback onMapReady, GoogleMap map) {
        MapClientBuilder mapClient = new MapClientBuilder(context);
        mapClient.requestLocation().addListener(new MapReadyTask(context, onMapReady, map));
    }
    */

    // Applies the migrations still pending for oldVersion.
    public static void migrateV19(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4)
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4)
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4)
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4)
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4)
                        }).migrate(database);
                break;
            case 19:
                new DatabaseMigration(4).migrate(database);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV18(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper()
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper()
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper()
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper()
                        }).migrate(database);
                break;

            case 18:
                String migrations18_19 =
                        "CREATE TABLE IF NOT EXISTS session_table_temp ( " +
                                "session_id TEXT," +
                                "started_at INTEGER," +
                                "duration INTEGER," +
                                "user_events TEXT," +
                                "user_attributes TEXT," +
                                "user_events_keys TEXT," +
                                "user_attributes_keys TEXT," +
                                "user_email TEXT," +
                                "uuid TEXT," +
                                "user_name TEXT," +
                                "os TEXT," +
                                "app_token TEXT," +
                                "device TEXT," +
                                "sdk_version TEXT," +
                                "app_version TEXT," +
                                "crash_reporting_enabled INTEGER," +
                                "users_page_enabled INTEGER," +
                                "sync_status INTEGER )";


                String session_table_data_temp =
                        "INSERT INTO session_table_temp " +
                                "SELECT " +
                                "session_id," +
                                "started_at," +
                                "duration," +
                                "user_events," +
                                "user_attributes," +
                                "user_events_keys," +
                                "user_attributes_keys," +
                                "user_email," +
                                "uuid," +
                                "user_name," +
                                "os," +
                                "app_token," +
                                "device," +
                                "sdk_version," +
                                "app_version," +
                                "crash_reporting_enabled," +
                                "users_page_enabled," +
                                "sync_status " +
                                "FROM session_table";

                String delete_old_session_table = "DROP TABLE IF EXISTS session_table";
                String update_session_table = "ALTER TABLE session_table_temp RENAME TO session_table";
                for (String sql : new String[]{migrations18_19, session_table_data_temp, delete_old_session_table, update_session_table}) database.execSQL(sql);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    public static final boolean isVisibleWithText(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;
            if (button.getVisibility() != View.VISIBLE) {
                return false;
            }
            CharSequence text = button.getText();
            return !android.text.TextUtils.isEmpty(kotlin.text.StringsKt.trim(text));
        }
        return view.getVisibility() == View.VISIBLE;
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV17(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper()
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper()
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper()
                        }).migrate(database);
                break;
            case 17:
                new AnnouncementsDBHelper().migrate(database);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV16(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7)
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7)
                        }).migrate(database);
                break;
            case 15:
                new SessionMigration(7).migrate(database);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV24(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests()
                        }).migrate(db);
                break;
            case 24:
                {
                    db.execSQL("Alter TABLE session_table ADD COLUMN production_usage TEXT");
                    StringBuilder builder = new StringBuilder();
                    builder.append("CREATE TABLE IF NOT EXISTS ");
                    builder.append("anrs_table_temp");
                    builder.append(" ( ");
                    builder.append("anr_id").append(" TEXT, ").append("anr_main_thread_data").append(" TEXT, ");
                    builder.append("anr_rest_of_threads_data").append(" TEXT, ")
                            .append("anr_upload_state").append(" INTEGER, ");
                    builder.append("temporary_server_token").append(" TEXT, ").append("state").append(" TEXT, ");
                    db.execSQL(builder.append("long_message").append(" TEXT DEFAULT \"\")").toString());
                    db.execSQL("INSERT INTO anrs_table_temp(anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state) SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state FROM anrs_table");
                    db.execSQL("DROP TABLE IF EXISTS anrs_table");
                    db.execSQL("ALTER TABLE anrs_table_temp RENAME TO anrs_table");
                    break;
                }
            default:
                fallbackDestructiveMigration(db, oldVersion, newVersion);

        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV25(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8)
                        }).migrate(database);
                break;
            case 25:
                new JobAdapter(8).migrate(database);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV27(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 25:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 26:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(8),
                                new ReportsMigration()
                        }).migrate(database);
                break;
            case 27:
                database.execSQL("CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )");
                database.execSQL("CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )");
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV32(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 25:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 26:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 27:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 28:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 29:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 30:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 31:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionDbHelper(),
                                new ContentMigration(8)
                        }).migrate(db);
                break;
            case 32:
                String query_apm_network = "ALTER TABLE apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0";
                String query_apm_network_grpcMethodName = "ALTER TABLE apm_network_log ADD COLUMN grpc_method_name TEXT";
                String query_dangling_network = "ALTER TABLE dangling_apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0";
                String query_dangling_network_grpcMethodName = "ALTER TABLE dangling_apm_network_log ADD COLUMN grpc_method_name TEXT";
                for (String sql : new String[]{query_apm_network, query_apm_network_grpcMethodName, query_dangling_network,
                        query_dangling_network_grpcMethodName}) db.execSQL(sql);
                break;
            default:
                fallbackDestructiveMigration(db, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion; v20 also clears the bug and crash data.
    public static void migrateV20(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration()
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration()
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration()
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration()
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration()
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration()
                        }).migrate(database);
                break;
            case 20:
                {
                    Logger2.debug("IBG_MIGRATION", "migration 20_21");
                    if (AppContextHolder.appContext == null) {
                        break;
                    }
                    if (database != null) {
                        Logger2.debug("IBG_MIGRATION", "clearBugsAndCrashesTables");
                        database.execSQL("DELETE FROM crashes_table");
                        database.execSQL("DELETE FROM bugs_table");
                    }
                    Context context = AppContextHolder.appContext;
                    Logger2.debug("IBG_MIGRATION", "clearInstabugAttachmentDirectory started");
                    File directory = StorageLocator.getAttachmentsDirectory(context);
                    if (directory == null) {
                        break;
                    }
                    StorageLocator.clearDirectory(directory);
                    Logger2.debug("IBG_MIGRATION", "clearInstabugAttachmentDirectory finished");
                    break;
                }
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Used when no migration path exists from oldVersion.
    public static void fallbackDestructiveMigration(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger2.error("MigrationEngine", "Did not migrate from v" + oldVersion + " to v" + newVersion + ". Falling back to " +
                "destructive migration");

        new ReminderMigration(1).migrate(database);
    }

    public static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV26(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 25:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(8),
                                new SessionMigration(8)
                        }).migrate(db);
                break;
            case 26:
                new SessionMigration(8).migrate(db);
                break;
            default:
                fallbackDestructiveMigration(db, oldVersion, newVersion);

        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV29(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 25:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 26:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 27:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 28:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ProfileMigration(),
                                new DatabaseMigration(5)
                        }).migrate(database);
                break;
            case 29:
                new DatabaseMigration(5).migrate(database);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV30(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 25:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 26:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 27:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 28:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 29:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(5),
                                new Strategy()
                        }).migrate(database);
                break;
            case 30:
                for (String sql : new String[]{"ALTER TABLE session_table ADD COLUMN stitched_session_lead BOOLEAN DEFAULT 0",
                        "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
                        "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )",
                        "ALTER TABLE apm_network_log ADD COLUMN graph_ql_query_name TEXT"}) database.execSQL(sql);
                database.execSQL("ALTER TABLE apm_network_log ADD COLUMN server_side_error_message TEXT");
                database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN graph_ql_query_name TEXT");
                database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN server_side_error_message TEXT");
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV31(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 25:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 26:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 27:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 28:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 29:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 30:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new Strategy(),
                                new SessionDbHelper()
                        }).migrate(database);
                break;
            case 31:
                new SessionDbHelper().migrate(database);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    // Applies the migrations still pending for oldVersion.
    public static void migrateV33(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 12:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new LegacyKeyValueMigration(),
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 14:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(7),
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 15:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(7),
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 17:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementsDBHelper(),
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 18:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AppHelper(),
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 19:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(4),
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 20:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new IndexMigration(),
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 21:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportManager(),
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 22:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(7),
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 23:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReminderMigration(2),
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 24:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new AnnouncementRequests(),
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 25:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new JobAdapter(8),
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 26:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionMigration(8),
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 27:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ReportsMigration(),
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 28:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ProfileMigration(),
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 29:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new DatabaseMigration(5),
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 30:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new Strategy(),
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 31:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new SessionDbHelper(),
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 32:
                new ExceptionHandlingWrapper(
                        new Migration[]{
                                new ContentMigration(8),
                                new ReminderMigration(0)
                        }).migrate(database);
                break;
            case 33:
                new ReminderMigration(0).migrate(database);
                break;
            default:
                fallbackDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /* Left out: helpers merged into this class; they need classes that are not in the tree (see README).
    // Retries the call with the binder caller's identity cleared when the first attempt is denied.
    public static Object callClearingIdentity(BinderCall call) {
        Object result;
        try {
            result = call.call();
        } catch (SecurityException e) {
            long clearCallingIdentity = Binder.clearCallingIdentity();
            try {
                result = call.call();
            } finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
        return result;
    }

    public static final void logFine(Logger logger, LogRecord record, LogSource source, String message) {
        String label = source.label;
        String paddedMessage = String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1));
        logger.fine(label + " " + paddedMessage + ": " + record.name);
    }
    */

    // Uppercase hex HMAC-SHA256 over the transaction fields; the key is given as hex.
    public static String generateSecureHash(String hexKey, String dateTimeLocalTrxn, String merchantId, String terminalId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ByteString.decodeHex(hexKey).toByteArray(), "HmacSHA256"));
            String message = "DateTimeLocalTrxn=" + dateTimeLocalTrxn + "&MerchantId=" + merchantId + "&TerminalId=" + terminalId;
            return new String(ByteString.of(mac.doFinal(message.getBytes("UTF-8"))).hex()).toUpperCase();
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Logs a screen-view event for [screenName]. */
    public static final void logScreenEvent(FirebaseAnalytics analytics, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Shows the device location on [map] and starts high-accuracy location updates (every 10 s,
     * at most every 5 s) delivered to [callback] on the main thread. Location permission must
     * already be granted.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public static final void requestLocationUpdates(Activity activity, com.google.android.gms.location.LocationCallback callback, GoogleMap map) {
        map.setMyLocationEnabled(true);
        com.google.android.gms.location.LocationRequest request = com.google.android.gms.location.LocationRequest.create()
                .setInterval(10000).setFastestInterval(5000)
                .setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(activity)
                .requestLocationUpdates(request, callback, android.os.Looper.getMainLooper());
    }

    public static final void logSelectContent(FirebaseAnalytics analytics, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        bundle.putString("content_type", "text");
        analytics.logEvent("select_content", bundle);
    }

    public static final void logLogin(FirebaseAnalytics analytics, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        analytics.logEvent("login", bundle);
    }
    /* Left out: helpers merged into this class; they need classes that are not in the tree (see README).

    // Formats a duration in nanoseconds as rounded s, ms or µs, padded to six characters.
    public static final String formatDuration(long nanos) {
        return String.format("%6s",
                Arrays.copyOf(new Object[]{nanos <= -999500000L ? (nanos - 500000000) / 1000000000 + " s "
                : nanos <= -999500L ? (nanos - 500000) / 1000000 + " ms"
                : nanos <= 0L ? (nanos - 500) / 1000 + " \u00b5s"
                : nanos < 999500L ? (nanos + 500) / 1000 + " \u00b5s"
                : nanos < 999500000L ? (nanos + 500000) / 1000000 + " ms" : (nanos + 500000000) / 1000000000 + " s "}, 1));
    }

    public static SharedState sharedState;
    */

    public static final MigrationHelper instance = new MigrationHelper();
    /* Left out: helpers merged into this class; they need classes that are not in the tree (see README).

    public static final int[] idNameTagAttrs = {
        android.R.attr.name, android.R.attr.id, android.R.attr.tag,
    };

    public static final int[] nameTagAttrs = {
            android.R.attr.name, android.R.attr.tag,
    };
    */

    public MigrationHelper(ConstraintLayout rootLayout, ConstraintLayout contentLayout, EditText inputText,
            Button actionButton, RecyclerView listView, FloatingActionButton primaryButton,
            FloatingActionButton secondaryButton, TextView titleView) {
    }

    public MigrationHelper() {
    }

}
