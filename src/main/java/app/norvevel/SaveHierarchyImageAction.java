/*
 * Follow-up step given to ViewInspectionRunnable: when invoked, it posts a BugReportTask in the
 * background for the owner and the root hierarchy, with the argument 2.
 */
package app.norvevel;

import app.bugs.BugReportTask;
import app.core2.ViewHierarchy;
import app.task.TaskRunner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SaveHierarchyImageAction extends Lambda implements Function0 {
    public final ViewHierarchy viewHierarchy;
    public final ActivityNorveVelTask inspectorTask;

    @Override
    public Object invoke() {
        ActivityNorveVelTask owner = this.inspectorTask;
        ViewHierarchy viewHierarchy = this.viewHierarchy;
        TaskRunner.runOnBackground(new BugReportTask(owner, viewHierarchy, 2));

        return Unit.INSTANCE;
    }

    public SaveHierarchyImageAction(ActivityNorveVelTask activityNorveVelTask, ViewHierarchy viewHierarchy) {
        super(0);
        this.inspectorTask = activityNorveVelTask;
        this.viewHierarchy = viewHierarchy;
    }
}
