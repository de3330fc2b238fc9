/*
 * Reads the activity's decor view once and wraps each kept child in a RootView, in child order.
 */
package rootviews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The root views of a screen's window: its decor view's children, less the SDK's own overlays
 * (the given ids).
 */
public final class RootViewFinder {

    private RootViewFinder() {
    }

    public static List<RootView> findRootViews(Activity activity, int[] excludedIds) {
        List<RootView> roots = new ArrayList<>();
        View decorView = activity.getWindow().getDecorView();
        // A decor view that is not a group is returned alone as the only root.
        if (!(decorView instanceof ViewGroup)) {
            roots.add(new RootView(decorView));
            return roots;
        }
        ViewGroup decor = (ViewGroup) decorView;
        children:
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            for (int id : excludedIds) {
                // The label moves on to the next child as soon as any excluded id matches. For
                // example, children with ids 5 and 9 and excluded {9} leave only the first.
                if (child.getId() == id) continue children;
            }
            roots.add(new RootView(child));
        }
        return roots;
    }
}
