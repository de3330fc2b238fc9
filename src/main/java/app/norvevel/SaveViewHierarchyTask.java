/*
 * Runs one of two background jobs chosen by taskType, keeping its inputs in untyped fields that
 * each case casts. Type 0 is the save step of the capture chain: it writes a hierarchy's bitmap as
 * a png into the image directory, records the file uri, drops the bitmap and invokes the callback
 * that continues the chain.
 */
package app.norvevel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import app.core2.ViewHierarchy;
import hierarchy.ViewHierarchyStorage;
import kotlin.jvm.functions.Function0;
import images.ImageFileSaver;
import logging.Logger2;
import result.ResultCallback;
import result.ResultHolder;

import java.io.File;
import java.io.IOException;

/**
 * Task type 0 saves the captured image of a view hierarchy to disk and then runs the completion callback;
 * any other type hands a result and an error message to a {@link ResultHolder}'s callback.
 */
public final class SaveViewHierarchyTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object firstArgument;
    public final Object secondArgument;

    /**
     * Arguments come in the order target, two arguments, then type. Each case expects its own
     * classes, and a mismatch fails with a ClassCastException in run.
     */
    public SaveViewHierarchyTask(Object target, Object firstArgument, Object secondArgument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ActivityNorveVelTask activityNorveVelTask = (ActivityNorveVelTask) this.target;
                ViewHierarchy viewHierarchy = (ViewHierarchy) this.firstArgument;
                Function0 onTaskCompletedCallback = (Function0) this.secondArgument;
                // When cancelled, nothing is saved and the callback is not invoked, which ends the
                // chain.
                if (!activityNorveVelTask.cancelled) {
                    if (viewHierarchy.bitmap != null) {
                        Logger2.debug("ActivityNorveVelTask", "viewHierarchy image not equal null, starting save image on disk, viewHierarchyId: " + viewHierarchy.id + ", time in MS: " + System.currentTimeMillis());
                        View view = viewHierarchy.view;
                        if (view != null) {
                            // The file is named after the node id, for example <image
                            // directory>/0.png for the first root view; nodes with equal ids write
                            // to the same path.
                            File file = new File(ViewHierarchyStorage.getImageDirectory(view.getContext()).getAbsolutePath() + File.separator + viewHierarchy.id + ".png");
                            try {
                                Bitmap bitmap = viewHierarchy.bitmap;
                                if (bitmap != null) {
                                    ImageFileSaver.save(bitmap, file);
                                    viewHierarchy.imageUri = Uri.fromFile(file);
                                } else {
                                    Logger2.debug("ViewHierarchyDiskUtils", "trying to save a null value bitmap, time in MS: " + System.currentTimeMillis());
                                }
                            } catch (IOException e) {
                                // On an IOException the error is logged and imageUri is left
                                // unset, but the chain still continues.
                                Logger2.error("ViewHierarchyDiskUtils", "save viewHierarchy image got error: " + e.getMessage() + ", time in MS: " + System.currentTimeMillis(), e);
                            }
                        }
                        // the bitmap is no longer needed once it has been written to disk
                        viewHierarchy.bitmap = null;
                        Logger2.debug("ActivityNorveVelTask", "view hierarchy image saved successfully, uri: " + viewHierarchy.imageUri);
                    }
                    // Invoked whenever the task is not cancelled, including when the bitmap was
                    // null, so a failed capture does not stall the chain.
                    onTaskCompletedCallback.invoke();
                }
                return;
            default:
                // For any other type, the holder's callback receives the result message and then
                // the error message; with no callback set, nothing happens.
                ResultHolder resultHolder = (ResultHolder) this.target;
                String resultMessage = (String) this.firstArgument;
                String errorMessage = (String) this.secondArgument;
                ResultCallback resultCallback = resultHolder.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(resultMessage);
                    resultHolder.callback.onError(errorMessage);
                    return;
                }
                return;
        }
    }
}
