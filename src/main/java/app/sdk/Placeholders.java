package app.sdk;

import java.util.EnumMap;
import java.util.Map;

/**
 * The texts of the SDK's screens that the app may replace, by key; {@link #texts} holds the ones
 * it set.
 */
public final class Placeholders {

    public enum Key {
        SURVEYS_CUSTOM_THANKS_TITLE,
        SURVEYS_CUSTOM_THANKS_SUBTITLE,
        SURVEYS_STORE_RATING_THANKS_TITLE,
        SURVEYS_STORE_RATING_THANKS_SUBTITLE
    }

    public static final Map<Key, String> texts = new EnumMap<>(Key.class);

    private Placeholders() {
    }
}
