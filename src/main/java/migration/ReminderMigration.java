package migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.database.ScreenOffReceiver;

/**
 * Kind 1 is the destructive fallback of an upgrade that has no path (every table dropped, the
 * database made anew); kinds 2 (23 -> 24) and 0 (33 -> 34, the last) are steps whose SQL the first
 * commit doesn't hold: they create the tables that the database lacks, and the last adds to the
 * tables it keeps the columns of the current schema that they lack.
 */
public class ReminderMigration implements Migration {

    public final int kind;

    public ReminderMigration(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        if (kind == 2) {
            ScreenOffReceiver.createMissingTables(db);
            return;
        }
        if (kind == 0) {
            ScreenOffReceiver.createTables(db);
            ScreenOffReceiver.addMissingColumns(db);
            return;
        }
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT IN (?, ?)",
                new String[]{"table", "android_metadata", "sqlite_sequence"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        ScreenOffReceiver.create(db);
    }
}
