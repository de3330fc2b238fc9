/*
 * Accessibility delegate that sets a row description's content description from its item's type,
 * taking the app name from the adapter where the text includes it.
 */
package feedback2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ItemAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final FeedbackListAdapter adapter;
    public final FeedbackItem item;

    public ItemAccessibilityDelegate(FeedbackListAdapter adapter, FeedbackItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, final AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        String description;
        // Types 0, 1 and 5 put the app name into the text, type 3 uses fixed text, and any other
        // type gets an empty description; for example, type 1 in an app labelled Notes gives New
        // ideas or enhancements for Notes.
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
        // Set after super has initialized the node, so the default setup cannot overwrite it.
        info.unwrap().setContentDescription(description);
    }
}
