/*
 * Callback given to the save step for the head of a capture list. When invoked, it posts a new
 * CaptureViewHierarchyTask on the rest of the list, which is how the capture chain moves forward
 * one hierarchy at a time.
 */
package app.norvevel;

import android.app.Activity;

import app.core2.ViewHierarchy;
import app.task.TaskRunner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;

/**
 * Continues capturing with the remaining view hierarchies after the first one has been handled.
 */
public final class CaptureChildViewsAction extends Lambda implements Function0 {
    public final Function0<Unit> callback;
    public final Activity activity;
    public final List<ViewHierarchy> viewHierarchies;
    public final ActivityNorveVelTask inspectorTask;

    @Override
    public Object invoke() {
        ActivityNorveVelTask owner = this.inspectorTask;
        Activity activity = this.activity;
        List<ViewHierarchy> viewHierarchies = this.viewHierarchies;
        // This action is built only after the head has been captured, so the list is non-empty
        // here. A one-element list yields an empty view, and the next task then runs the
        // completion callback.
        List<ViewHierarchy> subList = viewHierarchies.subList(1, viewHierarchies.size());
        Function0<Unit> callback = this.callback;

        TaskRunner.runOnMainThread(
                new CaptureViewHierarchyTask(owner, subList, activity, callback));

        return Unit.INSTANCE;
    }

    public CaptureChildViewsAction(ActivityNorveVelTask activityNorveVelTask, Activity activity, List<? extends ViewHierarchy> list, Function0<Unit> callback) {
        super(0);
        this.inspectorTask = activityNorveVelTask;
        this.activity = activity;
        this.viewHierarchies = (List<ViewHierarchy>) list;
        this.callback = callback;
    }
}
