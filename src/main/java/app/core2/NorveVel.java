package app.core2;

import java.util.ArrayList;
import java.util.List;

/**
 * The view hierarchy's capture: its states and the flattening of a tree into its views.
 */
public final class NorveVel {

    private NorveVel() {
    }

    public enum InspectionState {
        STARTED, COMPLETED, FAILED
    }

    /** The view and all views under it, parents first; none for null. */
    public static List<ViewHierarchy> flatten(ViewHierarchy viewHierarchy) {
        List<ViewHierarchy> views = new ArrayList<>();
        if (viewHierarchy == null) return views;
        views.add(viewHierarchy);
        for (ViewHierarchy child : viewHierarchy.children) views.addAll(flatten(child));
        return views;
    }
}
