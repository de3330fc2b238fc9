package logs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import app.database.Database;
import app.database.DatabaseManager;

/**
 * The SDK's log files (files/sdk_logs), one per upload round: {@link #writeFile} puts the log
 * records made since the last file (instabug_logs rows past "ib_sdk_logs_last_id") into a new
 * file, one "level line" each; a file stays until it is uploaded.
 */
public class LogHelper {

    public final File directory;
    private final SharedPreferences preferences;

    public LogHelper(Context context) {
        this.directory = new File(context.getFilesDir(), "sdk_logs");
        this.preferences = context.getSharedPreferences("instabug", Context.MODE_PRIVATE);
    }

    public File[] files() {
        File[] files = directory.listFiles();
        return files != null ? files : new File[0];
    }

    /** The new file, or null when no record is new. */
    public synchronized File writeFile() throws IOException {
        long lastId = preferences.getLong("ib_sdk_logs_last_id", 0L);
        Database database = DatabaseManager.getInstance().openDatabase();
        File file = null;
        try (Cursor cursor = database.query("instabug_logs", new String[]{"_id", "log_level", "log_message"},
                "_id > ?", new String[]{String.valueOf(lastId)}, null, null, "_id")) {
            if (!cursor.moveToFirst()) return null;
            if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("no directory " + directory);
            file = new File(directory, "sdk-logs-" + System.currentTimeMillis() + ".txt");
            try (Writer out = new FileWriter(file)) {
                do {
                    out.write(cursor.getString(1) + " " + cursor.getString(2) + "\n");
                    lastId = cursor.getLong(0);
                } while (cursor.moveToNext());
            }
        }
        preferences.edit().putLong("ib_sdk_logs_last_id", lastId).apply();
        return file;
    }
}
