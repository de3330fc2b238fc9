package h4;

import android.database.Cursor;

public final class q_2 implements y.b_2 {
    public final long timestampMs;

    // Builds the window from the last upload time in the cursor up to the given timestamp.
    @Override
    public final Object apply(Object o) {
        long timestamp = timestampMs;
        Cursor cursor = (Cursor) o;
        // An empty table leaves the cursor before the first row, and getLong then throws. For
        // example, 1000 and 5000 give the window from 1000 to 5000.
        cursor.moveToNext();
        long lastUploadMs = cursor.getLong(0);
        return new e4.f_2(lastUploadMs, timestamp);
    }

    public q_2(long timestampMs) {
        this.timestampMs = timestampMs;
    }
}
