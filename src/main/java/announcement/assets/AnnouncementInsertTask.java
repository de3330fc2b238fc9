package announcement.assets;

import announcement.Announcement;

import app.database.Database;
import app.database.DatabaseManager;

import diagnostics.NonFatals;

import logging.Logger2;

/**
 * Inserts an announcement; if the insert fails, optionally updates its details and flags instead.
 */
public class AnnouncementInsertTask implements Runnable {

    public final Announcement announcement;
    public final boolean withDetails;
    public final boolean withFlags;

    public AnnouncementInsertTask(Announcement announcement, boolean withDetails, boolean withFlags) {
        this.announcement = announcement;
        this.withDetails = withDetails;
        this.withFlags = withFlags;
    }

    @Override
    public void run() {
        // Insert the announcement into announcement_table

        synchronized (AnnouncementsDBHelper.class) {
            Database db = DatabaseManager.getInstance().openDatabase();

            try {
                db.beginTransaction();
                long id = db.insert("announcement_table", null, AnnouncementsDBHelper.toContentValues(announcement));
                // -1 signals a failed insert, such as a conflicting row; with both flags false
                // nothing changes.
                if (id == -1L) {
                    if (withDetails) {
                        AnnouncementsDBHelper.updateDetails(db, announcement);
                    }
                    if (withFlags) {
                        AnnouncementsDBHelper.updateFlags(db, announcement);
                    }
                }
                db.setTransactionSuccessful();
                // Logged even when the row was updated rather than inserted.
                Logger2.debug(AnnouncementsDBHelper.class, "announcement id: " + announcement.id + " has been added to announcement_table");
            } catch (Exception | OutOfMemoryError e) {
                NonFatals.report(e, "announcement insertion failed due to " + e.getMessage());
            } finally {
                db.endTransaction();
                // Waits for any other holder of the database lock.
                synchronized (db) {}
            }
        }
    }
}
