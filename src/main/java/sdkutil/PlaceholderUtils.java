package sdkutil;

import android.text.TextUtils;

import app.sdk.CustomTextPlaceholder;

/**
 * The text of a screen: the app's replacement for the key when it set one, else the default.
 */
public final class PlaceholderUtils {
    private PlaceholderUtils() {
    }

    public static String resolve(CustomTextPlaceholder.Key key, String defaultText) {
        String text = CustomTextPlaceholder.texts.get(key);
        return TextUtils.isEmpty(text) ? defaultText : text;
    }
}
