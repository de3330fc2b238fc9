package feedback2;

import android.view.View;

import l0.a_2;
import m0.b_2;

/**
 * Supplies a spoken content description for a row based on its item type.
 */
public class ItemAccessibilityDelegate extends a_2 {
    public final FeedbackListAdapter adapter;
    public final FeedbackItem item;

    public ItemAccessibilityDelegate(FeedbackListAdapter adapter, FeedbackItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, final b_2 info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        String description;
        // Only types 0, 1, 3 and 5 get a description; any other type gets an empty one.
        switch (item.type) {
            case 0:
                description = String.format("Something in %s is broken or doesn\u2019t work as expected", adapter.getAppName());
                break;
            case 1:
                description = String.format("New ideas or enhancements for %s", adapter.getAppName());
                break;
            case 3:
                description = "Help, support and other inquiries";
                break;
            case 5:
                description = String.format("Request a new feature for %s", adapter.getAppName());
                break;
            default:
                description = "";
                break;
        }
        info.a.setContentDescription(description);
    }
}
