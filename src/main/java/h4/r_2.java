/*
 * Turns each row of the events query into a b_2 that is appended to the caller's list, and returns
 * null because its output goes into that list. Column positions follow the query in k_2.apply: id,
 * transport name, timestamp, uptime, encoding, payload, code and inline flag.
 */
package h4;

import android.database.Cursor;

import java.util.List;

public final class r_2 implements y.b_2 {
    public final y store;
    public final List events;
    public final a4.r_2 transportContext;

    // Reads each event row; payloads that are not inline are loaded from event_payloads.
    @Override
    public final Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // A nonzero inline column means the bytes are in column 5; zero means they are read
            // from event_payloads rows ordered by sequence_num through y3.b_2.s.
            int inlinePayload = cursor.getInt(7) != 0 ? 1 : 0;
            a4.n_2.a_2 builder = a4.n_2.a();
            builder.f(cursor.getString(1));
            builder.e(cursor.getLong(2));
            builder.g(cursor.getLong(3));
            if (inlinePayload != 0) {
                String encoding;
                // A null encoding falls back to y.v.
                builder.d(new a4.m_2((encoding = cursor.getString(4)) == null ? y.v : new x3.b_2(encoding), cursor.getBlob(5)));
            } else {
                String encoding;
                builder.d(new a4.m_2((encoding = cursor.getString(4)) == null ? y.v : new x3.b_2(encoding),
                        (byte[]) y.N(store.t()
                        .query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)},
                        null, null, "sequence_num"), y3.b_2.s)));
            }
            // The code is set only when the column is not NULL, so otherwise the builder's code
            // stays unset.
            if (!cursor.isNull(6)) {
                Integer code = cursor.getInt(6);
                ((a4.i_2.b_2) builder).b = code;
            }
            a4.n_2 event = builder.b();
            events.add(new b_2(id, transportContext, event));
        }
        return null;
    }

    public r_2(y store, List events, a4.r_2 transportContext) {
        this.store = store;
        this.events = events;
        this.transportContext = transportContext;
    }
}
