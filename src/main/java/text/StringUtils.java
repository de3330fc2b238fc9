package text;

/**
 * Appends a number shifted by an offset (a zero-based position shown from 1).
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String appendWithOffset(int value, int offset, StringBuilder builder) {
        return builder.append(value + offset).toString();
    }
}
