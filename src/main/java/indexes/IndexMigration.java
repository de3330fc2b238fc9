package indexes;

import android.database.sqlite.SQLiteDatabase;

import app.core2.MigrationHelper;
import migration.Migration;

/**
 * The SDK database's upgrade step 20 -> 21, whose SQL MigrationHelper.migrateV20 holds: the
 * bugs and crashes and the attachments folder are cleared.
 */
public class IndexMigration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        MigrationHelper.migrateV20(db, 20, 21);
    }
}
