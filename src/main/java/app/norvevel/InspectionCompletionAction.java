/*
 * Completion callback of the capture chain. Once every flattened hierarchy has been captured and
 * saved, it posts a ViewInspectionRunnable in the background for the root hierarchy, passing a
 * SaveHierarchyImageAction as its follow-up step.
 */
package app.norvevel;

import android.app.Activity;

import app.core2.ViewHierarchy;
import app.task.TaskRunner;
import kotlin.jvm.functions.Function0;
import inspection.ViewInspectionRunnable;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Runs once all view hierarchy images have been captured.
 */
public final class InspectionCompletionAction extends Lambda implements Function0 {
    public final Activity activity;
    public final ViewHierarchy viewHierarchy;
    public final ActivityNorveVelTask inspectorTask;

    @Override
    public Object invoke() {
        ActivityNorveVelTask owner = this.inspectorTask;
        Activity activity = this.activity;
        ViewHierarchy viewHierarchy2 = this.viewHierarchy;
        SaveHierarchyImageAction saveHierarchyImageAction = new SaveHierarchyImageAction(owner, viewHierarchy2);

        // The hierarchy is the root built in inspect, which CollectRootViewsTask has already
        // filled with the root-view children by the time this runs.
        TaskRunner.runOnBackground(
                new ViewInspectionRunnable(viewHierarchy2, activity, saveHierarchyImageAction, 1));

        return Unit.INSTANCE;
    }

    public InspectionCompletionAction(ActivityNorveVelTask activityNorveVelTask, Activity activity, ViewHierarchy viewHierarchy) {
        super(0);
        this.inspectorTask = activityNorveVelTask;
        this.activity = activity;
        this.viewHierarchy = viewHierarchy;
    }
}
