package app.logs;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import app.database.Database;
import app.error.TransportLog;
import instabug.util.EnumConverters;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The SDK's log records (table instabug_logs: log_message, log_level by its name, log_date): the
 * records made since the last write wait in {@link #logsSubject}; {@link #flush} writes them (at
 * the latest when 50 wait, and before the records are trimmed or uploaded).
 */
public final class LogDbHelper {

    public static final BehaviorSubject<List<LogRecords.Entry>> logsSubject = BehaviorSubject.createDefault(new ArrayList<>());

    private LogDbHelper() {
    }

    /** Keeps a record; true when 50 wait, for the caller to flush. */
    public static synchronized boolean add(LogRecords.Entry entry) {
        List<LogRecords.Entry> waiting = new ArrayList<>(logsSubject.getValue());
        waiting.add(entry);
        logsSubject.onNext(waiting);
        return waiting.size() >= 50;
    }

    /** Writes the waiting records; without the SDK's database (not built) they keep waiting. */
    public static synchronized void flush() {
        List<LogRecords.Entry> waiting = logsSubject.getValue();
        Database database = TransportLog.getDatabase();
        if (waiting.isEmpty() || database == null) return;
        database.beginTransaction();
        try {
            for (LogRecords.Entry entry : waiting) {
                ContentValues values = new ContentValues();
                values.put("log_message", entry.message);
                values.put("log_level", EnumConverters.levelName(entry.level));
                values.put("log_date", String.valueOf(entry.date));
                database.insert("instabug_logs", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        logsSubject.onNext(new ArrayList<>());
    }
}
