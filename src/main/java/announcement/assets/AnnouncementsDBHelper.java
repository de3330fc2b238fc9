package announcement.assets;

import android.database.sqlite.SQLiteDatabase;

import app.database.ScreenOffReceiver;
import migration.Migration;

/**
 * The announcements' store of the SDK database. As an upgrade step (17 -> 18), whose SQL the first
 * commit doesn't hold, it creates the tables that the database lacks.
 */
public class AnnouncementsDBHelper implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        ScreenOffReceiver.createMissingTables(db);
    }
}
