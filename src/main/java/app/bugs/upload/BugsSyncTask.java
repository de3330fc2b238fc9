/*
 * Uploads pending bugs through the statically held application context; a missing context is
 * logged and skipped, and any exception from the upload is logged instead of reaching the
 * executing thread.
 */
package app.bugs.upload;

import android.content.Context;

import logging.Logger2;
import app.sdk.AppContextHolder;

public class BugsSyncTask implements Runnable {

    @Override
    public void run() {
        Context context = AppContextHolder.appContext;
        if (context != null)
            try {
                BugUploader.uploadBugs(context);
            } catch (Exception error) {
                Logger2.error(error, "Error occurred while uploading bugs", error);
            }
        else
            Logger2.debug("InstabugBugsUploaderJob", "Context was null during Bugs syncing");
    }
}
