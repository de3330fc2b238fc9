package util;

import android.text.TextUtils;

import app.sdk.Placeholders;

/**
 * The text a screen shows for a replaceable text: the app's own where it set one, else the
 * screen's.
 */
public final class PlaceholderResolver {

    private PlaceholderResolver() {
    }

    public static String resolve(Placeholders.Key key, String fallback) {
        String text = Placeholders.texts.get(key);
        return TextUtils.isEmpty(text) ? fallback : text;
    }
}
