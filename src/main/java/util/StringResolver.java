package util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.ReportStrings;

/**
 * The report screens' texts: the app's own text for a key where it gave one, else the default.
 */
public final class StringResolver {

    public static final Map<ReportStrings.Key, String> placeholders = new ConcurrentHashMap<>();

    private StringResolver() {
    }

    public static String resolve(ReportStrings.Key key, String defaultText) {
        String text = placeholders.get(key);
        return text != null ? text : defaultText;
    }
}
