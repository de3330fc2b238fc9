/*
 * Reads last_metrics_upload_ms from the first global_log_event_state row, and q_2 pairs it with
 * the captured timestamp into an e4.f_2.
 */
package h4;

import android.database.sqlite.SQLiteDatabase;

public final class p_2 implements y.b_2 {
    public final long timestampMs;

    @Override
    public final Object apply(Object o) {
        long timestamp = this.timestampMs;
        return (e4.f_2) y.N(((SQLiteDatabase) o)
                .rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                new q_2(timestamp));
    }

    public p_2(long timestampMs) {
        this.timestampMs = timestampMs;
    }
}
