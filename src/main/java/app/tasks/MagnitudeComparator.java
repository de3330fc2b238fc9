package app.tasks;

import java.util.Comparator;

/**
 * <p>
 * Compares {@link Vector2D} objects by their magnitude
 * </p>
 */
public class MagnitudeComparator implements Comparator {
    /**
     * Raw comparator. Anything other than Vector2D throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        Vector2D v1 = (Vector2D) o1;
        Vector2D v2 = (Vector2D) o2;
        return v1.compareTo(v2);
    }
}
