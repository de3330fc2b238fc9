package app.gesture;

import android.content.SharedPreferences;

import app.settings.PreferencesManager;

/**
 * The invocation settings (a primary and a secondary value for the gestures' handlers), read from
 * the SDK's preferences when first made and written back by {@link #save}.
 */
public class GestureSettingsStore {

    public static class Settings {
        public int primaryValue;
        public int secondaryValue;
    }

    public final Settings settings = new Settings();

    public GestureSettingsStore() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            settings.primaryValue = preferences.getInt("ib_invocation_primary_value", 0);
            settings.secondaryValue = preferences.getInt("ib_invocation_secondary_value", 0);
        }
    }

    public void save() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit()
                    .putInt("ib_invocation_primary_value", settings.primaryValue)
                    .putInt("ib_invocation_secondary_value", settings.secondaryValue)
                    .apply();
        }
    }

    private static SharedPreferences preferences() {
        PreferencesManager manager = PreferencesManager.getInstance();
        return manager != null ? manager.preferences : null;
    }
}
