/*
 * Bundles three small UI jobs into one Runnable so each can be posted as a task; the int action
 * picks the job, and target and argument are cast to whatever that job expects. Action 1 hands a
 * BugPlugin and a Context to BugPlugin.runWithContext. Action 2 finishes a view-hierarchy
 * inspection by serialising it into the attached bug report and marking inspection completed. Any
 * other value writes a string into a reporting fragment's input field.
 */
package app.bugs;

import android.content.Context;
import android.widget.EditText;

import com.instabug.bug.BugPlugin;
import com.instabug.bug.view.reporting.BaseReportingFragment;

import app.bugreport.core.BugStateHolder;
import app.bugreport.model.BugReport;
import app.core2.ViewHierarchy;
import app.core2.NorveVel;
import hierarchy.InspectionStateManager;
import logging.Logger2;
import app.norvevel.ActivityNorveVelTask;

public final class BugReportTask implements Runnable {

    // Selects which of the bundled tasks run() performs
    public final int action;
    /**
     * Receiver of the job; its runtime type must match the action, or run() throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * A Context for action 1, a ViewHierarchy for action 2 and a String for every other action.
     */
    public final Object argument;

    public BugReportTask(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 1:
                BugPlugin.runWithContext((BugPlugin) this.target, (Context) this.argument);
                return;
            case 2:
                ActivityNorveVelTask inspectorTask = (ActivityNorveVelTask) this.target;
                ViewHierarchy rootViewHierarchy = (ViewHierarchy) this.argument;
                Logger2.debug("ActivityNorveVelTask", "activity view inspection done successfully, time in MS: " + System.currentTimeMillis());
                // With no attached report there is nothing to fill in, so serialisation is skipped
                // entirely.
                if (rootViewHierarchy.report != null) {
                    Logger2.debug("ActivityNorveVelTask", "bug ! null,converting>json started");
                    BugReport bugReport = rootViewHierarchy.report;
                    bugReport.viewHierarchy = inspectorTask.toJson(rootViewHierarchy).toString();
                    Logger2.debug("ActivityNorveVelTask", "bug ! null,converting>json ended");
                    if (rootViewHierarchy.report != null) {
                        Logger2.debug("ActivityNorveVelTask", "bug ! null,set inspection state");
                        BugReport currentBugReport = rootViewHierarchy.report;
                        currentBugReport.inspectionState = 3;
                        // Sets the shared inspection state to completed and clears the inspector
                        // task's enabled flag.
                        InspectionStateManager.getInstance().setState(NorveVel.InspectionState.COMPLETED);
                        inspectorTask.enabled = false;
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any action other than 1 or 2 lands here, including 0 and negative values.
                BaseReportingFragment reportingFragment = (BaseReportingFragment) this.target;
                String str = (String) this.argument;
                EditText editText = reportingFragment.inputEditText;
                // If the fragment has no input field yet, the text is dropped.
                if (editText != null) {
                    editText.setText(str);
                    return;
                }
                return;
        }
    }
}
