package app.sdk;

import java.util.EnumMap;
import java.util.Map;

/**
 * The texts of the SDK's screens that the app may replace, by key; a key with no text set keeps
 * the screen's own string.
 */
public final class CustomTextPlaceholder {
    public static final Map<Key, String> texts = new EnumMap<>(Key.class);

    private CustomTextPlaceholder() {
    }

    public enum Key {
        FEATURES_REQUEST_ADD_FEATURE_THANKS_MESSAGE
    }
}
