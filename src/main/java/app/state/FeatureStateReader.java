package app.state;

import android.content.Context;

import java.util.Locale;

import app.sdk.ColorTheme;
import app.sdk.CrashReportingState;
import app.sdk.FeatureManager;
import app.settings.AppSettings;
import app.settings.AppSettingsState;
import app.settings.PreferencesManager;

/**
 * Reads the SDK's settings for its parts: the state of a feature, whether the SDK is disabled,
 * the locale, primary colour and theme to show its screens in, whether the settings are locked or
 * tracking is suppressed, and the stored push token.
 */
public final class FeatureStateReader {

    private FeatureStateReader() {
    }

    public static CrashReportingState.Status getFeatureState(CrashReportingState feature) {
        return FeatureManager.getInstance().getState(feature);
    }

    public static CrashReportingState.Status getState(CrashReportingState feature) {
        return getFeatureState(feature);
    }

    public static boolean isEnabled(CrashReportingState feature) {
        return getFeatureState(feature) == CrashReportingState.Status.ENABLED;
    }

    /** Whether the SDK as a whole is disabled. */
    public static boolean isDisabled(Context context) {
        return getFeatureState(CrashReportingState.INSTABUG) == CrashReportingState.Status.DISABLED;
    }

    /** The locale the SDK's screens use: the one the app set, else the context's. */
    public static Locale getLocale(Context context) {
        AppSettings settings = AppSettings.getInstance();
        if (settings != null) return settings.getAppLocale(context);
        Locale locale = AppSettingsState.getInstance().locale;
        if (locale != null) return locale;
        return context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }

    public static int getPrimaryColor() {
        return AppSettingsState.getInstance().primaryColor;
    }

    public static ColorTheme getTheme() {
        return AppSettingsState.getInstance().colorTheme;
    }

    /** Locked settings change in memory only, and are not stored. */
    public static boolean isLocked() {
        return AppSettingsState.getInstance().locked;
    }

    /** Tracking is suppressed while the SDK's own screens show. */
    public static boolean isSuppressed() {
        return AppSettingsState.getInstance().suppressed;
    }

    /** The push token the app gave for chat notifications, if any. */
    public static String getPushToken() {
        PreferencesManager preferences = PreferencesManager.getInstance();
        return preferences != null ? preferences.preferences.getString("ibc_push_notification_token", null) : null;
    }
}
