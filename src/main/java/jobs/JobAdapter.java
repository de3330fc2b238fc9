package jobs;

import android.database.sqlite.SQLiteDatabase;

import app.database.ScreenOffReceiver;
import migration.Migration;

/**
 * The SDK database's upgrade steps 14 -> 15 (kind 7) and 25 -> 26 (kind 8). The first commit
 * holds no SQL of them: each creates the tables that the database lacks.
 */
public class JobAdapter implements Migration {

    public final int kind;

    public JobAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        ScreenOffReceiver.createMissingTables(db);
    }
}
