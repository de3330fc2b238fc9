/*
 * Serializable feedback option that can form a tree through parent and children, with equality and
 * hashing based only on the integer type field.
 */
package feedback2;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackItem implements Serializable {
    public String title;
    public String description;
    public int order;
    public int iconRes;

    public boolean hidden;

    public FeedbackItem parent;
    public ArrayList<FeedbackItem> children;

    public int category;

    public int type;


    @SuppressLint("ERADICATE_INCONSISTENT_SUBCLASS_PARAMETER_ANNOTATION")
    @Override
    public boolean equals(Object other) {
        if (other instanceof FeedbackItem) {
            FeedbackItem otherItem = (FeedbackItem) other;
            // Items with the same type are equal even when title, order or children differ; any
            // other argument falls back to Object identity.
            return this.type == otherItem.type;
        }

        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Only type takes part, matching equals.
        int result = 403;
        result = 31 * result + type;
        return result;
    }
}
