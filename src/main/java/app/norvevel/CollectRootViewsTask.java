/*
 * Runs in the background as the first stage after inspect. It executes each prepared root-view
 * task in turn, attaches every result to the root hierarchy's children and gathers the flattened
 * nodes into one list. That list is passed to the callback, which starts the capture chain.
 */
package app.norvevel;

import android.app.Activity;

import app.core2.ViewHierarchy;
import app.core2.NorveVel;
import tasks.Task;
import kotlin.jvm.functions.Function1;
import lifecycle.ActivityStateUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds the view hierarchy of every root view, attaches them to the root hierarchy and passes the
 * flattened hierarchies to the callback.
 */
public final class CollectRootViewsTask implements Runnable {
    public final ActivityNorveVelTask inspectorTask;
    public final ArrayList rootViewsReturnableExecutables;
    public final ViewHierarchy rootViewHierarchy;
    public final Activity activity;
    public final Function1 callback;

    public CollectRootViewsTask(ActivityNorveVelTask activityNorveVelTask, ArrayList arrayList, ViewHierarchy viewHierarchy, Activity activity, Function1 callback) {
        this.inspectorTask = activityNorveVelTask;
        this.rootViewsReturnableExecutables = arrayList;
        this.rootViewHierarchy = viewHierarchy;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ViewHierarchy viewHierarchy;
        ActivityNorveVelTask activityNorveVelTask = this.inspectorTask;
        ArrayList arrayList = this.rootViewsReturnableExecutables;
        ViewHierarchy viewHierarchy2 = this.rootViewHierarchy;
        Activity activity = this.activity;
        Function1 callback = this.callback;
        if (!activityNorveVelTask.cancelled) {
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Task task = (Task) it.next();
                try {
                    viewHierarchy = (ViewHierarchy) task.execute();
                } catch (Exception e) {
                    // A failing task is printed and recorded as a null child, so the children list
                    // gets one entry per task, in order.
                    e.printStackTrace();
                    viewHierarchy = null;
                }
                viewHierarchy2.children.add(viewHierarchy);
                // Nodes from an activity destroyed in the meantime are still attached but not
                // flattened, so nothing from them is queued for capture.
                if (!ActivityStateUtils.isActivityDestroyed(activity)) {
                    arrayList2.addAll(NorveVel.flatten(viewHierarchy));
                }
            }
            // Invoked even when the list is empty, in which case the capture chain goes straight
            // to its completion callback.
            callback.invoke(arrayList2);
        }
    }
}
