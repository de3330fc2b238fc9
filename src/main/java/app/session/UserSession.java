package app.session;

import java.util.UUID;

import app.settings.AppSettings;

/**
 * The SDK's user: a uuid kept in the SDK's settings (the current one, else the one stored across
 * sessions, else a new one that is stored) and cached here. {@link #clear()} drops the cache, so
 * the next read takes what the settings hold now; {@link #reset()} also forgets the stored ids,
 * so the next read makes a new user.
 */
public final class UserSession {

    private static volatile String uuid;
    /** The settings the cached uuid was read from (another application's are not this one's). */
    private static volatile AppSettings cachedFrom;

    private UserSession() {
    }

    public static synchronized String getUuid() {
        AppSettings settings = AppSettings.getInstance();
        if (uuid != null && cachedFrom == settings) return uuid;
        if (settings == null) return null;
        String id = settings.getUuid();
        if (id == null || id.isEmpty()) id = settings.getStoredUuid();
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            settings.saveUuid(id);
        }
        uuid = id;
        cachedFrom = settings;
        return id;
    }

    /** The id the current session's settings are kept under: the user's uuid. */
    public static String getSessionId() {
        return getUuid();
    }

    public static synchronized void clear() {
        uuid = null;
    }

    public static synchronized void reset() {
        AppSettings settings = AppSettings.getInstance();
        if (settings != null) {
            settings.setUuid(null);
            settings.saveUuid(null);
        }
        uuid = null;
    }
}
