package app.norvevel;

import app.bugs.BugReportTask;
import app.core2.ViewHierarchy;
import app.task.TaskRunner;
import ho.a_2;
import io.h_2;
import functional.j_2;

/**
 * Passed as a follow-up to ViewInspectionRunnable. b() starts a BugReportTask of type 2 for the
 * root hierarchy on a background thread.
 */
public final class SaveHierarchyImageAction extends h_2 implements a_2 {
    public final ViewHierarchy viewHierarchy;
    public final ActivityNorveVelTask inspectorTask;

    @Override
    public Object b() {
        ActivityNorveVelTask owner = this.inspectorTask;
        ViewHierarchy viewHierarchy = this.viewHierarchy;
        TaskRunner.runOnBackground(new BugReportTask(owner, viewHierarchy, 2));

        return j_2.a;
    }

    public SaveHierarchyImageAction(ActivityNorveVelTask activityNorveVelTask, ViewHierarchy viewHierarchy) {
        super(0);
        this.inspectorTask = activityNorveVelTask;
        this.viewHierarchy = viewHierarchy;
    }
}
