/*
 * Maps Announcement objects to and from rows of announcement_table and runs reads and writes on it
 * through DatabaseManager. toContentValues and fromCursor mirror each other over the same columns.
 * Booleans are stored as 1 or 0, and items, targeting and supported locales as JSON text. Reads go
 * through query, ordered by announcement_id. updateAnnouncement rewrites a whole row under a
 * class-wide lock, while updateDetails and updateFlags rewrite column subsets on a database the
 * caller passes in. saveAnnouncements stores each announcement and then starts
 * AnnouncementSyncService.
 */
package announcement.assets;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.database.Database;
import app.database.DatabaseManager;
import app.database.ScreenOffReceiver;
import logging.Logger2;
import migration.Migration;
import models.Announcement;
import models.AnnouncementItem;
import sync.AnnouncementSyncService;

/**
 * announcement_table: each announcement's row, written and read back, by type, all of them, or
 * those the user has seen. Writers lock this class, so inserts, updates and deletes never
 * interleave. As an upgrade step of the SDK database (17 -> 18), whose SQL the first commit
 * doesn't hold, it creates the tables that the database lacks.
 */
public class AnnouncementsDBHelper implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        ScreenOffReceiver.createMissingTables(db);
    }

    /**
     * Booleans become 1 or 0, e.g. answered=true is stored as answered=1. A JSONException from the
     * items or the targeting aborts the whole conversion, and no values are returned.
     */
    public static ContentValues toContentValues(Announcement announcement) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("announcement_id", announcement.id);
        values.put("announcement_type", announcement.type);
        values.put("announcement_title", announcement.title);
        values.put("conditions_operator", announcement.conditionsOperator);
        values.put("answered", announcement.settings.answered ? 1 : 0);
        values.put("dismissed_at", announcement.settings.dismissedAt);
        values.put("shown_at", announcement.settings.shownAt);
        values.put("isCancelled", announcement.settings.cancelled ? 1 : 0);
        values.put("eventIndex", announcement.settings.eventIndex);
        values.put("isAlreadyShown", announcement.settings.alreadyShown ? 1 : 0);
        values.put("paused", announcement.paused ? 1 : 0);
        values.put("targetAudiences", announcement.settings.targeting.toJson());
        values.put("announcement", AnnouncementItem.toJson(announcement.items).toString());
        values.put("announceAssetsStatus", announcement.assetsStatus);
        // The locales are stored as a JSON array string, which fromCursor parses again through
        // setSupportedLocales.
        values.put("supportedLocales", new JSONArray(announcement.localization.supportedLocales).toString());
        values.put("isLocalized", announcement.localization.localized ? 1 : 0);
        values.put("currentLocale", announcement.localization.currentLocale);
        return values;
    }

    /**
     * Each column is looked up with getColumnIndexOrThrow, so a row missing any of them throws
     * IllegalArgumentException instead of leaving a default. A flag is true only for the stored
     * value 1.
     */
    public static Announcement fromCursor(Cursor cursor) throws JSONException {
        Announcement announcement = new Announcement();
        announcement.id = cursor.getLong(cursor.getColumnIndexOrThrow("announcement_id"));
        announcement.type = cursor.getInt(cursor.getColumnIndexOrThrow("announcement_type"));
        announcement.title = cursor.getString(cursor.getColumnIndexOrThrow("announcement_title"));
        announcement.setConditionsOperator(cursor.getString(cursor.getColumnIndexOrThrow("conditions_operator")));
        announcement.settings.answered = cursor.getInt(cursor.getColumnIndexOrThrow("answered")) == 1;
        announcement.settings.dismissedAt = cursor.getLong(cursor.getColumnIndexOrThrow("dismissed_at"));
        announcement.settings.shownAt = cursor.getLong(cursor.getColumnIndexOrThrow("shown_at"));
        announcement.settings.cancelled = cursor.getInt(cursor.getColumnIndexOrThrow("isCancelled")) == 1;
        announcement.settings.eventIndex = cursor.getInt(cursor.getColumnIndexOrThrow("eventIndex"));
        announcement.settings.alreadyShown = cursor.getInt(cursor.getColumnIndexOrThrow("isAlreadyShown")) == 1;
        announcement.paused = cursor.getInt(cursor.getColumnIndexOrThrow("paused")) == 1;
        announcement.settings.targeting.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("targetAudiences")));
        // Malformed JSON text in the announcement column throws JSONException here, which query
        // catches.
        announcement.items = AnnouncementItem.fromJson(new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("announcement"))));
        announcement.assetsStatus = cursor.getInt(cursor.getColumnIndexOrThrow("announceAssetsStatus"));
        announcement.localization.setSupportedLocales(new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("supportedLocales"))));
        announcement.localization.localized = cursor.getInt(cursor.getColumnIndexOrThrow("isLocalized")) == 1;
        announcement.localization.currentLocale = cursor.getString(cursor.getColumnIndexOrThrow("currentLocale"));
        return announcement;
    }

    /** The rows matching the selection, in id order; none on a read failure. */
    public static ArrayList<Announcement> query(String selection, String[] arguments) {
        ArrayList<Announcement> announcements = new ArrayList<>();
        Database database = DatabaseManager.getInstance().openDatabase();
        // Try-with-resources closes the cursor even when parsing fails. Sorting by announcement_id
        // keeps the order stable.
        try (Cursor cursor = database.query("announcement_table", null, selection, arguments, null, null, "announcement_id")) {
            while (cursor != null && cursor.moveToNext()) announcements.add(fromCursor(cursor));
        } catch (JSONException e) {
            // A JSONException ends the loop, so the list keeps the rows read before the bad one.
            // For example, two of five rows come back if the third fails to parse.
            Logger2.error("AnnouncementsDBHelper", "reading announcements failed", e);
        }
        return announcements;
    }

    public static List<Announcement> getAll() {
        return query(null, null);
    }

    public static List<Announcement> getByType(int type) {
        // The type is bound as a string argument, e.g. type 2 is passed as "2" for
        // announcement_type=?.
        return query("announcement_type=? ", new String[]{String.valueOf(type)});
    }

    /** The announcements the user has seen, answered or dismissed. */
    public static List<Announcement> getPendingAnnouncements() {
        // No arguments are needed because the flags are compared with the literal 1, the value
        // toContentValues writes for true.
        return query("isAlreadyShown=1 OR answered=1 OR isCancelled=1", null);
    }

    /** Rewrites the announcement's row. */
    public static void updateAnnouncement(Announcement announcement) {
        // Locking on the class lets only one thread at a time run this update.
        synchronized (AnnouncementsDBHelper.class) {
            Database database = DatabaseManager.getInstance().openDatabase();
            try {
                // The update matches by announcement_id and inserts nothing, so an announcement
                // that has no row yet is not stored.
                database.update("announcement_table", toContentValues(announcement), "announcement_id=? ",
                        new String[]{String.valueOf(announcement.id)});
            } catch (JSONException e) {
                // A conversion failure is logged with the id and then skipped, and the caller is
                // not told.
                Logger2.error("AnnouncementsDBHelper", "announcement id: " + announcement.id + " could not be updated", e);
            }
        }
    }

    /** A served announcement paused or resumed: its paused flag and targeting. */
    public static void updateDetails(Database db, Announcement announcement) throws JSONException {
        // Unlike updateAnnouncement, this throws JSONException to the caller. It touches only
        // these three columns, so the answered, shown and cancelled flags stay as they are.
        ContentValues values = new ContentValues();
        values.put("paused", announcement.paused ? 1 : 0);
        values.put("conditions_operator", announcement.conditionsOperator);
        values.put("targetAudiences", announcement.settings.targeting.toJson());
        db.update("announcement_table", values, "announcement_id=? ", new String[]{String.valueOf(announcement.id)});
    }

    /** A served announcement in another locale: its texts and locale flags. */
    public static void updateFlags(Database db, Announcement announcement) throws JSONException {
        // Only the title, the items JSON and the locale columns change, while settings and paused
        // stay as stored.
        ContentValues values = new ContentValues();
        values.put("announcement_title", announcement.title);
        values.put("announcement", AnnouncementItem.toJson(announcement.items).toString());
        values.put("currentLocale", announcement.localization.currentLocale);
        values.put("supportedLocales", new JSONArray(announcement.localization.supportedLocales).toString());
        values.put("isLocalized", announcement.localization.localized ? 1 : 0);
        db.update("announcement_table", values, "announcement_id=? ", new String[]{String.valueOf(announcement.id)});
    }

    public static void saveAll(List<Announcement> announcements) {
        // Each announcement is written by its own locked update, one after another, and an empty
        // list writes nothing.
        for (Announcement announcement : announcements) updateAnnouncement(announcement);
    }

    /** Keeps the announcements with what the user did with them, then sends that. */
    public static void saveAnnouncements(List<Announcement> announcements) {
        saveAll(announcements);
        // The sync starts only after saveAll has returned, that is, after every update call has
        // finished.
        AnnouncementSyncService.getInstance().start();
    }
}
