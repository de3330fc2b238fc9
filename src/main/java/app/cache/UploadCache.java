package app.cache;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsEvent;
import app.database.Database;
import app.error.TransportLog;
import app.report.Report;
import logging.Logger2;

/**
 * The SDK's usage analytics waiting to be sent, in its database: the API calls traced since the
 * last upload (ApiTracer adds them to table sdk_api) and the counts of its events (sdk_event,
 * AnalyticsEvent). {@link #startUpload} and {@link #startEvents} take what a send carries; once it
 * has reached the server, {@link #reset} takes that off the tables (calls and counts added since
 * stay) and {@link #clear} forgets the send. Without the SDK's database (not built) nothing is
 * kept.
 */
public final class UploadCache {

    private static long sentUpTo = -1;
    private static final Map<String, Integer> sentEvents = new LinkedHashMap<>();

    private UploadCache() {
    }

    public static synchronized void add(Report report) {
        Database database = TransportLog.getDatabase();
        if (database == null) return;
        ContentValues values = new ContentValues();
        values.put("api_name", report.title);
        values.put("parameters", Report.ReportStep.toJsonArray(report.steps).toString());
        values.put("timestamp", report.createdAt);
        database.insert("sdk_api", null, values);
    }

    public static synchronized List<Report> startUpload() {
        List<Report> reports = new ArrayList<>();
        Database database = TransportLog.getDatabase();
        if (database == null) return reports;
        try (Cursor cursor = database.query("sdk_api", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                Report report = new Report();
                report.title = cursor.getString(cursor.getColumnIndexOrThrow("api_name"));
                report.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                try {
                    report.steps = Report.ReportStep.parseList(new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow("parameters"))));
                } catch (JSONException e) {
                    Logger2.error("UploadCache", "bad parameters of " + report.title, e);
                    report.steps = new ArrayList<>();
                }
                reports.add(report);
                sentUpTo = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            }
        }
        return reports;
    }

    /** The counts of the events, by key. */
    public static synchronized Map<String, Integer> startEvents() {
        sentEvents.clear();
        Database database = TransportLog.getDatabase();
        if (database == null) return new LinkedHashMap<>();
        try (Cursor cursor = database.query("sdk_event", null, "event_count > 0", null, null, null, null)) {
            while (cursor.moveToNext()) {
                sentEvents.put(cursor.getString(cursor.getColumnIndexOrThrow("event_key")), cursor.getInt(cursor.getColumnIndexOrThrow("event_count")));
            }
        }
        return new LinkedHashMap<>(sentEvents);
    }

    public static synchronized void reset() {
        Database database = TransportLog.getDatabase();
        if (database == null) return;
        database.delete("sdk_api", "_id <= ?", new String[]{String.valueOf(sentUpTo)});
        synchronized (AnalyticsEvent.class) {
            for (Map.Entry<String, Integer> sent : sentEvents.entrySet()) {
                database.database.execSQL("UPDATE sdk_event SET event_count = event_count - ? WHERE event_key = ?", new Object[]{sent.getValue(), sent.getKey()});
            }
            database.delete("sdk_event", "event_count <= 0", null);
        }
    }

    public static synchronized void clear() {
        sentUpTo = -1;
        sentEvents.clear();
    }
}
