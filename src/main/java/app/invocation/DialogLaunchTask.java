/*
 * Holds an activity, a message, a screenshot Uri and a list, and when run asks that activity to
 * start the Intent built by InstabugDialogActivity.p2 from those four values and false. The fields
 * are public and final, so a task cannot be retargeted after construction.
 */
package app.invocation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import java.util.ArrayList;

public class DialogLaunchTask implements Runnable {
    public final String message;
    public final Uri screenshotUri;
    public final Activity activity;
    public final ArrayList annotatedActivities;

    public DialogLaunchTask(Activity activity,
                     String message,
                     Uri screenshotUri,
                     ArrayList annotatedActivities) {
        this.activity = activity;
        this.message = message;
        this.screenshotUri = screenshotUri;
        this.annotatedActivities = annotatedActivities;
    }

    @Override
    public void run() {
        // Needs a non-null activity that can still start activities when this runs.
        activity.startActivity(InstabugDialogActivity.p2(activity, message, screenshotUri, annotatedActivities, false));
    }
}
