package sessions;

import android.database.sqlite.SQLiteDatabase;

import app.database.ScreenOffReceiver;
import migration.Migration;

/**
 * The SDK database's upgrade steps 15 -> 17 (kind 7) and 26 -> 27 (kind 8). The first commit
 * holds no SQL of them: each creates the tables that the database lacks.
 */
public class SessionMigration implements Migration {

    public final int kind;

    public SessionMigration(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        ScreenOffReceiver.createMissingTables(db);
    }
}
