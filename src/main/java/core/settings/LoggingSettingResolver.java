/*
 * Provides one shared holder that loads logging settings from shared preferences and caches them.
 * getInstance creates the instance lazily under a class lock, and getLoggingSettings parses the
 * stored JSON into LoggingSettings only while nothing is cached yet.
 */
package core.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import core.data.DatabaseLock;

import app.settings.AppSettings;
import app.settings.PreferencesManager;

import java.util.Objects;

import core.model.LoggingSettings;

import logging.Logger2;

public class LoggingSettingResolver {

    public static LoggingSettingResolver instance;

    public volatile LoggingSettings loggingSettings;

    public MutableLiveData<Integer> settingsLiveData = new DatabaseLock();

    public static synchronized LoggingSettingResolver getInstance() {
        if (instance == null) {
            instance = new LoggingSettingResolver();
        }

        return instance;
    }

    public LoggingSettings getLoggingSettings() {
        try {
            // Once a value is cached it is returned without rereading preferences, so later
            // changes to the stored string are not picked up here.
            if (loggingSettings == null) {

                // A null AppSettings throws here; the catch logs it and the method returns
                // whatever is cached, possibly null.
                Objects.requireNonNull(AppSettings.getInstance());
                PreferencesManager preferencesManager = PreferencesManager.getInstance();
                String loggingSettingsString = null;
                if (preferencesManager != null) {
                    SharedPreferences preferences = PreferencesManager.getInstance().sharedPreferences;
                    if (preferences != null) {
                        loggingSettingsString = preferences.getString("ib_logging_settings", null);
                    }
                }
                if (loggingSettingsString != null) {

                    LoggingSettings loggingSettingsLocal = new LoggingSettings();
                    loggingSettingsLocal.fromJson(loggingSettingsString);

                    // Assigned only after parsing succeeds, so a parse failure never leaves a
                    // half-filled object in the volatile field.
                    loggingSettings = loggingSettingsLocal;
                }
            }
        } catch (Exception e) {
            Logger2.error(this, e.toString(), e);
        }

        return loggingSettings;
    }
}
