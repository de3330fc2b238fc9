package app.lanvalin.state;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.AppContextHolder;
import app.error.TransportLog;

/** Wraps the SharedPreferences file that stores bug-reporting config. */
public class LanvaLinPreferences {

    public final Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public static LanvaLinPreferences instance;

    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    public static LanvaLinPreferences getInstance() {
        synchronized (LanvaLinPreferences.class) {
            // Stays null until AppContextHolder.context is set; later calls retry, so callers must
            // handle null. A new SDK context (a new application's) opens its own preferences.
            if (instance == null || instance.context != AppContextHolder.context) {
                Context ctx = AppContextHolder.context;
                if (ctx != null) {
                    synchronized (LanvaLinPreferences.class) {
                        instance = new LanvaLinPreferences(ctx);
                    }
                }
            }
            LanvaLinPreferences result = instance;
            return result;
        }
    }

    public LanvaLinPreferences(Context context) {
        this.context = context;
        // Changing this file name abandons values already stored under the old one.
        this.preferences = TransportLog.getSharedPreferences(context, "instabug_bug_reporting");
        // editor stays null when no preferences were obtained; writers check for that and skip.
        if (this.preferences != null) {
            this.editor = preferences.edit();
        }
    }
}
