/*
 * Serves two callbacks that share a pair of captured objects, and each one casts those objects to
 * its own types. apply reports whether any event is stored for a transport context. then records
 * the outcome of a fetch task in the fetch metadata preferences.
 */
package h4;

import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

public final class m_2 implements y.b_2, w5.c_2 {
    /**
     * Holds the event store for apply or the fetch handler for then; key holds the transport
     * context or the fetch time.
     */
    public final Object store;
    public final Object key;

    public m_2(Object store, Object key) {
        this.store = store;
        this.key = key;
    }

    // Reports whether any event is stored for the transport context.
    @Override
    public Object apply(Object o) {
        y eventStore = (y) store;
        a4.r_2 transportContext = (a4.r_2) key;
        // An unknown context returns FALSE without querying; otherwise LIMIT 1 stops at the first
        // matching row, read from the database that t() returns.
        Long contextId = eventStore.D((SQLiteDatabase) o, transportContext);
        return contextId == null ? Boolean.FALSE
                : (Boolean) y.N(eventStore.t()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), a4.t_2.r);
    }

    // Records the outcome of a fetch in the metadata preferences.
    @Override
    public Object then(w5.l_2 task) {
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = (com.google.firebase.remoteconfig.internal.a_2) store;
        Date fetchTime = (Date) key;
        // Success stores status -1 and the fetch time; failure stores 2 for an ha.f_2 exception
        // and 1 for any other, leaving the fetch time as it was.
        if (task.q()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
            // Edits are made while holding metadata.b's lock, so concurrent status writes on the
            // same preferences don't interleave.
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception e = task.l();
            // A failed task that carries no exception changes nothing.
            if (e != null) {
                if (e instanceof ha.f_2) {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // Returns the task itself, so the continuation passes the original result along.
        return task;
    }
}
