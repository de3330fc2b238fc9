package plugins;

import android.net.Uri;

import java.io.Serializable;
import java.util.Comparator;

/**
 * An option a plugin adds to the invocation prompt (report a bug, send feedback, ask a question,
 * chats, feature requests): its type, icon and texts, and the listener that runs when it is
 * picked. The prompt shows the options of every plugin in their order.
 */
public class InvocationItem {
    public int id;
    public int type;
    public int iconRes;
    public String title;
    public String description;
    public int order;
    public boolean flagged;
    public int badgeCount;
    public Listener listener;

    public interface Listener {
        /** Runs the option; the screenshot taken when the SDK was invoked, if any. */
        void onInvocation(Uri screenshotUri, String... options);
    }

    /** By order, then by type. */
    public static class OrderComparator implements Comparator<InvocationItem>, Serializable {
        @Override
        public int compare(InvocationItem first, InvocationItem second) {
            return first.order != second.order ? Integer.compare(first.order, second.order) : Integer.compare(first.type, second.type);
        }
    }
}
