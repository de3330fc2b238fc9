package content;

import android.database.sqlite.SQLiteDatabase;

import app.core2.MigrationHelper;
import migration.Migration;

/**
 * The SDK database's upgrade steps 22 -> 23 (kind 7: the surveys' table rebuilt, in
 * MigrationHelper.migrateV22) and 32 -> 33 (kind 8: the APM network logs' error and gRPC columns,
 * in MigrationHelper.migrateV32).
 */
public class ContentMigration implements Migration {

    public final int kind;

    public ContentMigration(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        if (kind == 7) {
            MigrationHelper.migrateV22(db, 22, 23);
        } else {
            MigrationHelper.migrateV32(db, 32, 33);
        }
    }
}
