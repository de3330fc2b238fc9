package reports;

import android.database.sqlite.SQLiteDatabase;

import app.core2.MigrationHelper;
import migration.Migration;

/**
 * The SDK database's upgrade step 21 -> 22, whose SQL MigrationHelper.migrateV21 holds: the ANRs'
 * table.
 */
public class ReportManager implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        MigrationHelper.migrateV21(db, 21, 22);
    }
}
