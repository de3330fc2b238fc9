package app.norvevel;

import android.app.Activity;

import app.core2.ViewHierarchy;
import app.task.TaskRunner;
import ho.a_2;
import io.h_2;
import functional.j_2;

import java.util.List;

/**
 * Continues capturing with the remaining view hierarchies after the first one has been handled.
 */
public final class CaptureChildViewsAction extends h_2 implements a_2 {
    public final a_2<j_2> callback;
    public final Activity activity;
    public final List<ViewHierarchy> viewHierarchies;
    public final ActivityNorveVelTask inspectorTask;

    @Override
    public Object b() {
        ActivityNorveVelTask owner = this.inspectorTask;
        Activity activity = this.activity;
        List<ViewHierarchy> viewHierarchies = this.viewHierarchies;
        // The list is non-empty here because its first element was just captured. A single-element
        // list yields an empty sublist, which makes the next run call the completion callback.
        // subList returns a view of the original list, so elements are not copied.
        List<ViewHierarchy> subList = viewHierarchies.subList(1, viewHierarchies.size());
        a_2<j_2> callback = this.callback;

        // Capturing hides and shows views, so it is posted back to the main thread.
        TaskRunner.runOnMainThread(
                new CaptureViewHierarchyTask(owner, subList, activity, callback));

        return j_2.a;
    }

    public CaptureChildViewsAction(ActivityNorveVelTask activityNorveVelTask, Activity activity, List<? extends ViewHierarchy> list, a_2<j_2> callback) {
        super(0);
        this.inspectorTask = activityNorveVelTask;
        this.activity = activity;
        this.viewHierarchies = (List<ViewHierarchy>) list;
        this.callback = callback;
    }
}
