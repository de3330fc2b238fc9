package settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The user attributes sync's stored times (last sync, time to live), in the SDK's preferences file "instabug". */
public class SyncSettings {

    public final Context context;
    private final SharedPreferences preferences;

    public SyncSettings(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("instabug", Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
