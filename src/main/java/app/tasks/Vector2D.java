/*
 * Stores a labelled point and orders points by their distance from the origin.
 */
package app.tasks;

/**
 * <p>
 * Labeled 2D vector, ordered by its magnitude
 * </p>
 */
public class Vector2D implements Comparable<Vector2D> {
    public float x;
    public float y;
    public String label;

    /**
     * The second argument is y and the third is x.
     */
    public Vector2D(String label, float y, float x) {
        this.label = label;
        this.x = x;
        this.y = y;
    }

    public final float magnitude() {
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public int compareTo(Vector2D  vector2D) {
        // Vectors (3,4) and (0,5) both have magnitude 5 and compare equal, whatever their labels.
        if (this.magnitude() > vector2D.magnitude())
            return 1;
        else if (this.magnitude() < vector2D.magnitude())
            return -1;
        return 0;
    }
}
