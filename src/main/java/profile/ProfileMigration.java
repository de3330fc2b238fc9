package profile;

import android.database.sqlite.SQLiteDatabase;

import app.core2.MigrationHelper;
import migration.Migration;

/**
 * The SDK database's upgrade step 28 -> 29, whose SQL MigrationHelper.migrateV28 holds: the
 * surveys' isDismissible column.
 */
public class ProfileMigration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        MigrationHelper.migrateV28(db, 28, 29);
    }
}
