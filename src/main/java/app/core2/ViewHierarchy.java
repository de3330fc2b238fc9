package app.core2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One view of a screen's view hierarchy: its id in the tree, picture ("icon", the saved image's
 * name), class, properties and frame, and its child views.
 */
public class ViewHierarchy {
    public String id;
    public String icon;
    public String type;
    public JSONObject properties;
    public JSONObject frame;
    public List<ViewHierarchy> children = new ArrayList<>();
    public boolean hasChildren;
    public boolean isRoot;
    public int scaleFactor = 1;
    public View view;
    public Bitmap bitmap;
    public Uri imageUri;
    /** On the root: the report the capture was started for. */
    public app.bugreport.model.BugReport report;
}
