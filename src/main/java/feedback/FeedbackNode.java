package feedback;

import java.util.ArrayList;

/**
 * One entry of the invocation prompt's option tree before TreeConverter makes it a FeedbackItem:
 * an option (category -1, the default category) or a report category under it.
 */
public class FeedbackNode {
    public int category = -1;
    public int iconRes;
    public String title;
    public String description;
    public int order;
    public boolean hidden;
    public ArrayList<FeedbackNode> children;
    public int type;
}
