package surveys;

import android.database.sqlite.SQLiteDatabase;

import common.MigrationHelper;
import app.storage.BugsDao;
import migration.Migration;

/**
 * The surveys' store of the SDK database. As an upgrade step (24 -> 25) it runs the SQL that
 * MigrationHelper.migrateV24 holds: the sessions' production_usage column and the ANRs' table
 * rebuilt with long_message. It also holds the bug reports' stores: the current one (encrypted,
 * where new reports go and the upload reads them) and the plain one of former SDK versions.
 */
public class AnnouncementRequests implements Migration {

    private static final AnnouncementRequests instance = new AnnouncementRequests();
    private static final BugsDao primaryStore = new BugsDao(true);
    private static final BugsDao secondaryStore = new BugsDao(false);
    private static final MigrationHelper migrationHelper = new MigrationHelper(secondaryStore, primaryStore);

    @Override
    public void migrate(SQLiteDatabase db) {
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
}
