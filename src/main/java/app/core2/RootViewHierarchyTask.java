/*
 * Fills a ViewHierarchy tree in place from live Android views: execute starts the recursive
 * describe at the root and returns that same object. Each node must already hold its view.
 * describe sets type, frame and properties, then creates and describes a child node for every
 * visible child view.
 */
package app.core2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.Task;

/**
 * Builds the view hierarchy of one root view: each visible view's class, frame (scaled down by
 * the root's scale factor), properties (visibility, text, content description) and child views,
 * with ids "root-child-..." along the tree.
 */
public class RootViewHierarchyTask implements Task<ViewHierarchy> {

    public final ViewHierarchy root;

    public RootViewHierarchyTask(ViewHierarchy root) {
        this.root = root;
    }

    @Override
    public ViewHierarchy execute() throws JSONException {
        describe(root);
        return root;
    }

    public void describe(ViewHierarchy node) throws JSONException {
        View view = node.view;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The root's factor is used at every depth, and max keeps a zero or negative factor from
        // dividing by zero. The division is integer: x 1081 with scale 2 gives 540.
        int scale = Math.max(1, root.scaleFactor);
        node.type = view.getClass().getName();
        node.frame = new JSONObject().put("x", location[0] / scale).put("y", location[1] / scale)
                .put("w", view.getWidth() / scale).put("h", view.getHeight() / scale);
        JSONObject properties = new JSONObject().put("visibility", view.getVisibility());
        if (view.getContentDescription() != null) properties.put("content_description", view.getContentDescription().toString());
        if (view instanceof TextView) properties.put("text", ((TextView) view).getText().toString());
        node.properties = properties;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Invisible children are skipped but still advance i, so ids keep each child's
                // index in its parent: with child 1 hidden, the children of r get r-0 and r-2.
                if (group.getChildAt(i).getVisibility() != View.VISIBLE) continue;
                ViewHierarchy child = new ViewHierarchy();
                child.id = node.id + "-" + i;
                child.view = group.getChildAt(i);
                child.scaleFactor = node.scaleFactor;
                describe(child);
                node.children.add(child);
            }
            // Only groups set this; a group whose children are all invisible gets false.
            node.hasChildren = !node.children.isEmpty();
        }
    }
}
