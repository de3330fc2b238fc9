package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads a colour attribute of the context's theme.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
