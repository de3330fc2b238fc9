/*
 * Provides a lazily created single instance that reads the non-fatal diagnostics configuration
 * from shared preferences as JSON and keeps the last parsed result in a volatile field.
 */
package core.settings;

import android.content.SharedPreferences;

import app.settings.AppSettings;
import app.settings.PreferencesManager;

import java.util.Objects;

import logging.Logger2;

import org.json.JSONObject;

import app.diagnostics.config.DiagnosticsConfig;

public class NonFatalSettingResolver {

    public static NonFatalSettingResolver instance;

    public volatile DiagnosticsConfig nonFatalSettings;

    public static synchronized NonFatalSettingResolver getInstance() {
        if (instance == null) {
            instance = new NonFatalSettingResolver();
        }

        return instance;
    }

    /**
     * Rereads and reparses the stored string on every call rather than caching the first result.
     */
    public DiagnosticsConfig getNonFatalSettings() {
        try {
            Objects.requireNonNull(AppSettings.getInstance());
            PreferencesManager preferencesManager = PreferencesManager.getInstance();
            String nonFatalSettingsString = null;
            if (preferencesManager != null) {
                SharedPreferences preferences = PreferencesManager.getInstance().sharedPreferences;
                if (preferences != null) {
                    nonFatalSettingsString = preferences.getString("ib_non_fatals_settings", null);
                }
            }

            // With no stored string the previous value is kept, so the result stays null until a
            // string has been parsed once.
            if (nonFatalSettingsString != null) {

                DiagnosticsConfig loggingSettingsLocal = new DiagnosticsConfig();
                loggingSettingsLocal.fromJson(new JSONObject(nonFatalSettingsString));

                nonFatalSettings = loggingSettingsLocal;
            }
        } catch (Exception e) {
            // Lookup or parse failures are logged and the last successfully parsed value is
            // returned.
            Logger2.error("NonFatalSettingResolver", "Something went wrong while getting ValraLin settings" , e);
        }

        return nonFatalSettings;
    }


}
