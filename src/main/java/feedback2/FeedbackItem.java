package feedback2;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Equality compares only type, so items with different titles or order still count as equal in
 * list lookups.
 */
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
        // Any FeedbackItem subclass is compared by type alone; other objects fall back to
        // identity.
        if (other instanceof FeedbackItem) {
            FeedbackItem otherItem = (FeedbackItem) other;
            return this.type == otherItem.type;
        }

        return super.equals(other);
    }

    @Override
    public int hashCode() {
        int result = order + 403;
        result = 31 * result + iconRes;
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + category;
        result = 31 * result + type;
        // A null title or description is skipped, not hashed as zero.
        if (title != null) {
            result = 31 * result + title.hashCode();
        }
        if (description != null) {
            result = 31 * result + description.hashCode();
        }
        return result;
    }
}
