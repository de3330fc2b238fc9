package app.sdk;

import app.settings.AppSettings;

/**
 * The core's settings for this run, handed over by SdkBuildTask once the token is stored.
 * {@link #flush} waits until the settings written so far are on disk.
 */
public final class CoreManager {

    private static volatile CoreManager instance;

    public final AppSettings settings;

    private CoreManager(AppSettings settings) {
        this.settings = settings;
    }

    public static void init(AppSettings settings) {
        instance = new CoreManager(settings);
    }

    public static CoreManager getInstance() {
        return instance;
    }

    public void flush() {
        settings.preferences.edit().commit();
    }
}
