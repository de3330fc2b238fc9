package legacy;

import android.database.sqlite.SQLiteDatabase;

import app.database.ScreenOffReceiver;
import migration.Migration;

/**
 * The SDK database's upgrade step 12 -> 14. The first commit holds no SQL of this step: it
 * creates the tables that the database lacks.
 */
public class LegacyKeyValueMigration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        ScreenOffReceiver.createMissingTables(db);
    }
}
