package failure;

import android.app.Activity;

import hierarchy.ViewHierarchyStorage;
import java.io.File;
import logging.Logger2;

/**
 * After a failed capture of a screen's view hierarchy (type 1): drops the pictures saved so far.
 */
public class ActivityFailureTask implements Runnable {
    public final Activity activity;
    public final int type;

    public ActivityFailureTask(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        File[] images = ViewHierarchyStorage.getImageDirectory(activity.getApplicationContext()).listFiles();
        for (int i = 0; images != null && i < images.length; i++) images[i].delete();
        Logger2.debug("ActivityFailureTask", "view hierarchy of " + activity.getClass().getSimpleName() + " dropped (" + type + ")");
    }
}
