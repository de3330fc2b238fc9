package reportsdb;

import android.database.sqlite.SQLiteDatabase;

import app.core2.MigrationHelper;
import migration.Migration;

/**
 * The SDK database's upgrade step 27 -> 28, whose SQL MigrationHelper.migrateV27 holds: the APM
 * network traces' attribute tables.
 */
public class ReportsMigration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        MigrationHelper.migrateV27(db, 27, 28);
    }
}
