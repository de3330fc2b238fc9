/*
 * Runs one step of the capture chain on a flattened list of hierarchies. It draws the head's view
 * into a bitmap, then posts SaveViewHierarchyTask in the background with a CaptureChildViewsAction
 * that re-posts this task for the tail. The steps therefore run strictly one after another,
 * alternating threads, until the list is empty, and then the completion callback runs instead. A
 * cancelled owner or a destroyed activity ends the chain without calling the callback.
 */
package app.norvevel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.core2.ViewHierarchy;
import app.task.TaskRunner;
import hierarchy.BitmapUtils;
import kotlin.jvm.functions.Function0;
import lifecycle.ActivityStateUtils;
import logging.Logger2;

import java.util.List;

/**
 * Captures the image of the first view hierarchy in the list and schedules saving it; the rest of the list
 * is handled once that is done. Runs the completion callback when the list is empty.
 */
public final class CaptureViewHierarchyTask implements Runnable {
    public final ActivityNorveVelTask inspectorTask;
    public final List flatViewHierarchies;
    public final Activity activity;
    public final Function0 onTaskCompletedCallback;

    public CaptureViewHierarchyTask(ActivityNorveVelTask activityNorveVelTask, List list, Activity activity, Function0 onTaskCompletedCallback) {
        this.inspectorTask = activityNorveVelTask;
        this.flatViewHierarchies = list;
        this.activity = activity;
        this.onTaskCompletedCallback = onTaskCompletedCallback;
    }

    @Override
    public final void run() {
        ActivityNorveVelTask activityNorveVelTask = this.inspectorTask;
        List list = this.flatViewHierarchies;
        Activity activity = this.activity;
        Function0 onTaskCompletedCallback = this.onTaskCompletedCallback;
        if (!activityNorveVelTask.cancelled) {
            if (!list.isEmpty()) {
                Logger2.debug("ActivityNorveVelTask", "Capturing view hierarchy image");
                ViewHierarchy viewHierarchy = (ViewHierarchy) list.get(0);
                if (!ActivityStateUtils.isActivityDestroyed(activity)) {
                    Bitmap bitmap;
                    Logger2.debug("BitmapUtils", "staring capture viewHierarchy: " + viewHierarchy.id);
                    View view = viewHierarchy.view;
                    // INVISIBLE (4) is used rather than gone, so the children keep their layout
                    // space and the group's size and child positions don't change during the
                    // capture.
                    if (view instanceof ViewGroup) {
                        // hide the visible children so only the group itself is drawn, then show them again
                        ViewGroup viewGroup = (ViewGroup) view;
                        int childCount = viewGroup.getChildCount();
                        // Records which children were VISIBLE (0), so that only those are
                        // restored; children that were already invisible or gone keep their state.
                        boolean[] wasVisible = new boolean[childCount];
                        int i = 0;
                        for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                            if (viewGroup.getChildAt(i2).getVisibility() == 0) {
                                wasVisible[i2] = true;
                                viewGroup.getChildAt(i2).setVisibility(4);
                            } else {
                                wasVisible[i2] = false;
                            }
                        }
                        Bitmap capture = BitmapUtils.capture(viewHierarchy);
                        ViewGroup viewGroup2 = (ViewGroup) viewHierarchy.view;
                        // Restores visibility right after the capture, using the recorded flags.
                        while (i < childCount) {
                            if (wasVisible[i]) {
                                viewGroup2.getChildAt(i).setVisibility(0);
                            }
                            i++;
                        }
                        bitmap = capture;
                    } else {
                        bitmap = BitmapUtils.capture(viewHierarchy);
                    }
                    // The bitmap stays on the node only until the save step writes it and clears
                    // it.
                    viewHierarchy.bitmap = bitmap;
                    Logger2.debug("BitmapUtils", "capture viewHierarchy done successfully: " + viewHierarchy.id);
                    CaptureChildViewsAction captureChildViewsAction = new CaptureChildViewsAction(activityNorveVelTask, activity, list, onTaskCompletedCallback);
                    // Task type 0 selects the save-image branch of SaveViewHierarchyTask.
                    TaskRunner.runOnBackground(new SaveViewHierarchyTask(activityNorveVelTask, viewHierarchy, captureChildViewsAction, 0));
                    return;
                }
                // For a destroyed activity, nothing is saved and no callback runs, so the chain
                // stops here.
                return;
            }
            // An empty list means every hierarchy has been processed, so the completion callback
            // runs; for the chain started by inspect, this is InspectionCompletionAction.
            onTaskCompletedCallback.invoke();
        }
    }
}
