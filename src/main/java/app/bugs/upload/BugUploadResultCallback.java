/*
 * Handles the outcome of a bug upload job: success logs the result and deletes the stored entry
 * for the report's id, while both success and error update the bug metrics by 1.
 */
package app.bugs.upload;

import app.file.DeleteCallback;
import logging.Logger2;
import app.metrics.BugMetrics;
import surveys.AnnouncementRequests;

public class BugUploadResultCallback implements DeleteCallback {

    public final BugUploader.UploadTask task;

    @Override
    public void onSuccess(Object cancelled) {
        // Throws ClassCastException if the result is not a Boolean.
        Logger2.verbose("InstabugBugsUploaderJob", "result: " + ((Boolean) cancelled));

        Logger2.verbose("InstabugBugsUploaderJob", "deleting bug: " + task.bugReport.id);
        // A report without an id skips deletion.
        if (task.bugReport.id != null)
            AnnouncementRequests.getInstance().delete(task.bugReport.id);

        BugMetrics.instance.update(1);
    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.error("InstabugBugsUploaderJob", throwable.getClass().getSimpleName(), throwable);
        BugMetrics.instance.update(1);
    }

    public BugUploadResultCallback(BugUploader.UploadTask task) {
        this.task = task;
    }
}
