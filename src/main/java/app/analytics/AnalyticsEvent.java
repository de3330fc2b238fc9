package app.analytics;

import app.database.Database;
import app.error.TransportLog;

/**
 * One event of the SDK counted for its usage analytics (TransportLog.report): the count of its key
 * ("<feature>_<event>", e.g. "features_fetched") grows by one in table sdk_event, until
 * AnalyticsUploader has sent it.
 */
public class AnalyticsEvent {

    public final String feature;
    public final String event;

    public AnalyticsEvent(String feature, String event) {
        this.feature = feature;
        this.event = event;
    }

    public String getKey() {
        return feature + "_" + event;
    }

    /** Counts the event once; without the SDK's database (not built) it is not counted. */
    public void record() {
        Database database = TransportLog.getDatabase();
        if (database == null) return;
        synchronized (AnalyticsEvent.class) {
            database.database.execSQL("INSERT OR IGNORE INTO sdk_event (event_key, event_count) VALUES (?, 0)", new Object[]{getKey()});
            database.database.execSQL("UPDATE sdk_event SET event_count = event_count + 1 WHERE event_key = ?", new Object[]{getKey()});
        }
    }
}
