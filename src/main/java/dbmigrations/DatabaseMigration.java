package dbmigrations;

import android.database.sqlite.SQLiteDatabase;

import app.database.ScreenOffReceiver;
import migration.Migration;

/**
 * The SDK database's upgrade steps 19 -> 20 (kind 4) and 29 -> 30 (kind 5). The first commit
 * holds no SQL of them: each creates the tables that the database lacks.
 */
public class DatabaseMigration implements Migration {

    public final int kind;

    public DatabaseMigration(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        ScreenOffReceiver.createMissingTables(db);
    }
}
