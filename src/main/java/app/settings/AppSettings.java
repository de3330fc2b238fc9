package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.List;
import java.util.Locale;

import core.model.SdkInfoCache;
import logging.Logger2;

/**
 * The SDK's stored settings, in its preferences file (PreferencesManager): the app token, the
 * user's uuid (the current one and the one kept across sessions), whether a user is logged in,
 * the app version the first-seen date was fetched for and the cached features info. Null until
 * the SDK's build has created it ({@link #init}).
 */
public final class AppSettings {

    private static volatile AppSettings instance;

    public final SharedPreferences preferences;

    private AppSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized void init(Context context) {
        PreferencesManager.init(context);
        SharedPreferences preferences = PreferencesManager.getInstance().preferences;
        if (instance == null || instance.preferences != preferences) instance = new AppSettings(preferences);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public static AppSettings get() {
        return instance;
    }

    public String getAppToken() {
        return preferences.getString("ib_app_token", null);
    }

    public void setAppToken(String token) {
        preferences.edit().putString("ib_app_token", token).apply();
    }

    /** The locale the app set on the SDK, else the context's own. */
    public Locale getAppLocale(Context context) {
        Locale locale = AppSettingsState.getInstance().locale;
        if (locale != null) return locale;
        return context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }

    public String getUuid() {
        return preferences.getString("ib_uuid", null);
    }

    public void setUuid(String uuid) {
        preferences.edit().putString("ib_uuid", uuid).apply();
    }

    public String getStoredUuid() {
        return preferences.getString("ib_md5_uuid", null);
    }

    public void saveUuid(String uuid) {
        preferences.edit().putString("ib_md5_uuid", uuid).apply();
    }

    public void setUserLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("ib_is_user_logged_in", loggedIn).apply();
    }

    public String getAppVersion() {
        return preferences.getString("ib_last_app_version", null);
    }

    public void setAppVersion(String version) {
        preferences.edit().putString("ib_last_app_version", version).apply();
    }

    /** The features info cached with the last features fetch ("ib_features_cache"). */
    public SdkInfoCache getSdkInfoCache() {
        SdkInfoCache cache = new SdkInfoCache();
        try {
            cache.fromJson(preferences.getString("ib_features_cache", null));
        } catch (org.json.JSONException e) {
            Logger2.error("AppSettings", "bad features cache", e);
        }
        return cache;
    }

    /** The views the app asked to hide in screenshots. */
    public List<View> getViews() {
        return AppSettingsState.getInstance().privateViews;
    }
}
