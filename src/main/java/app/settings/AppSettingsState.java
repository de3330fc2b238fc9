package app.settings;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.sdk.ColorTheme;

/**
 * The SDK's settings for this run of the app, kept in memory: the locale and primary colour the
 * app set, the report tags, the files to attach to reports (in the order added), the colour
 * theme, the views to hide in screenshots, and whether the settings are locked or the SDK's
 * tracking is suppressed (while its own screens show).
 */
public final class AppSettingsState {

    private static final AppSettingsState instance = new AppSettingsState();

    public volatile Locale locale;
    public volatile int primaryColor = Color.parseColor("#1D82DC");
    public volatile ArrayList<String> tags = new ArrayList<>();
    public final LinkedHashMap<Uri, String> fileAttachments = new LinkedHashMap<>();
    public volatile ColorTheme colorTheme = ColorTheme.InstabugColorThemeLight;
    public final List<View> privateViews = new ArrayList<>();
    public volatile boolean locked;
    public volatile boolean suppressed;

    public static AppSettingsState getInstance() {
        return instance;
    }
}
