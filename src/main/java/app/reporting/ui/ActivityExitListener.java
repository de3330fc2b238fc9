/*
 * Dialog click listener that ignores which button was pressed and always calls R() on the
 * reporting container activity passed to its constructor.
 */
package app.reporting.ui;

import android.content.DialogInterface;

import com.instabug.bug.view.reporting.ReportingContainerActivity;

public class ActivityExitListener implements android.content.DialogInterface.OnClickListener {
    public final ReportingContainerActivity activity;

    public ActivityExitListener(ReportingContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.R();
    }
}
