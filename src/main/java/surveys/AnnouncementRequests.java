package surveys;

import android.database.sqlite.SQLiteDatabase;

import app.core2.MigrationHelper;
import migration.Migration;

/**
 * The surveys' store of the SDK database. As an upgrade step (24 -> 25) it runs the SQL that
 * MigrationHelper.migrateV24 holds: the sessions' production_usage column and the ANRs' table
 * rebuilt with long_message.
 */
public class AnnouncementRequests implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        MigrationHelper.migrateV24(db, 24, 25);
    }
}
