package app.core;

import app.settings.PreferencesManager;

/** The core's shared stores for the SDK's parts; null before the SDK's build has made them. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static PreferencesManager getPreferencesStore() {
        return PreferencesManager.getInstance();
    }
}
