/*
 * Drives the inspection of an activity's window. inspect marks the bug report and the shared
 * inspection state as started, builds a root hierarchy for the decor view and prepares one task
 * per found root view. It then posts a background step that runs those tasks. From there control
 * alternates between runOnMainThread captures and runOnBackground saves, one hierarchy at a time,
 * before the finished tree is handed on. The cancelled flag is read by each later stage before it
 * does work, and toJson turns a finished tree into nested JSON.
 */
package app.norvevel;

import android.app.Activity;
import android.view.View;

import app.bugreport.core.BugStateHolder;
import app.core2.RootViewHierarchyTask;
import app.core2.ViewHierarchy;
import app.core2.NorveVel;
import app.task.TaskRunner;
import failure.ActivityFailureTask;
import hierarchy.InspectionStateManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.Logger2;
import app.bugreport.model.BugReport;
import rootviews.RootView;
import rootviews.RootViewFinder;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.drarolin.nca.R;

/**
 * <p>
 * class that hold the inspection state for a certain Activity
 */
public final class ActivityNorveVelTask {
    public boolean enabled = true;

    /**
     * Checked by the collect, capture and save steps before they do any work, so once true the
     * chain stops at its next step and no completion callback runs.
     */
    public boolean cancelled;

    /**
     * Recursively converts a node and its descendants. id, icon, type, properties and frame are
     * written only when non-null, and children go under "nodes" only when the list exists and
     * hasChildren is true.
     */
    public final JSONObject toJson(ViewHierarchy seedViewHierarchy) {
        JSONObject jSONObject = new JSONObject();
        try {
            String id = seedViewHierarchy.id;
            if (id != null) {
                jSONObject.put("id", id);
            }
            String icon = seedViewHierarchy.icon;
            if (icon != null) {
                jSONObject.put("icon", icon);
            }
            String type = seedViewHierarchy.type;
            if (type != null) {
                jSONObject.put("type", type);
            }
            JSONObject properties = seedViewHierarchy.properties;
            if (properties != null) {
                jSONObject.put("properties", properties);
            }
            JSONObject frame = seedViewHierarchy.frame;
            if (frame != null) {
                jSONObject.put("frame", frame);
            }
            if (!(seedViewHierarchy.children == null || !seedViewHierarchy.hasChildren)) {
                JSONArray jSONArray = new JSONArray();
                for (ViewHierarchy seedViewHierarchy2 : seedViewHierarchy.children) {
                    jSONArray.put(toJson(seedViewHierarchy2));
                }
                jSONObject.put("nodes", jSONArray);
            }
        } catch (JSONException e) {
            // A JSONException is logged and the partly filled object is still returned, so this
            // method never returns null.
            Logger2.error("ActivityNorveVelTask", "convert seed view hierarchy to json got json exception: " + ((Object) e.getMessage()) + ", time in MS: " + System.currentTimeMillis(), e);
        }
        return jSONObject;
    }

    public final void inspect(Activity activity) {
        // reportState is set only when a report exists: 1 here, and 2 on the failure path below.
        if (BugStateHolder.getInstance().bugReport != null) {
            BugReport bugReport = BugStateHolder.getInstance().bugReport;
            bugReport.reportState = 1;
        }
        InspectionStateManager.getInstance().setState(NorveVel.InspectionState.STARTED);

        Logger2.debug("ActivityNorveVelTask", "inspect activity view start, time in MS: " + System.currentTimeMillis());
        ViewHierarchy viewHierarchy = new ViewHierarchy();
        viewHierarchy.view = activity.getWindow().getDecorView();
        viewHierarchy.report = BugStateHolder.getInstance().bugReport;
        try {
            // Example: a 1080x2340 decor view gives a scale factor of 3, so the frame is stored as
            // w 360 and h 780 (integer division).
            int scaleFactor = getScaleFactor(activity);
            viewHierarchy.frame = new org.json.JSONObject().put("w", activity.getWindow().getDecorView().getWidth() / scaleFactor).put("h", activity.getWindow().getDecorView().getHeight() / scaleFactor);
        } catch (JSONException e) {
            Logger2.error("ActivityNorveVelTask", "inspect activity frame got error" + ((Object) e.getMessage()) + ", time in MS: " + System.currentTimeMillis(), e);
        }

        ArrayList<RootView> rootViews = (ArrayList) RootViewFinder.findRootViews(activity, new int[]{R.id.instabug_decor_view, R.id.instabug_in_app_notification, R.id.instabug_intro_dialog});
        Logger2.debug("ActivityNorveVelTask", "root views size: " + rootViews.size());
        // hasChildren stays false when no root views are found, so toJson omits "nodes" for the
        // root.
        if (rootViews.size() > 0) {
            viewHierarchy.hasChildren = true;
        }
        ArrayList arrayList = new ArrayList(rootViews.size());
        // Builds one RootViewHierarchyTask per root view, for indices 0 to lastIndex inclusive.
        // Each child's id is its index as a string ("0", "1", ...), which the save step later uses
        // as its file name. Each child also gets its own scale factor and the isRoot mark. The
        // tasks are only built here; CollectRootViewsTask runs them.
        int lastIndex = rootViews.size() - 1;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                ViewHierarchy viewHierarchy2 = new ViewHierarchy();
                viewHierarchy2.id = String.valueOf(i);
                viewHierarchy2.view = rootViews.get(i).view;
                viewHierarchy2.isRoot = true;
                viewHierarchy2.scaleFactor = getScaleFactor(activity);
                arrayList.add(new RootViewHierarchyTask(viewHierarchy2));
                if (i2 > lastIndex) {
                    break;
                }
                i = i2;
            }
        }
        try {
            // Callback for CollectRootViewsTask: it receives the flattened hierarchies and posts
            // the capture chain, whose final callback is InspectionCompletionAction on the root
            // hierarchy.
            class OnRootViewsCollected extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    List flatViewHierarchies = (List) o;
                    ActivityNorveVelTask owner = ActivityNorveVelTask.this;
                    Activity inspectedActivity = activity;
                    InspectionCompletionAction inspectionCompletionAction = new InspectionCompletionAction(owner, inspectedActivity, viewHierarchy);
                    TaskRunner.runOnMainThread(
                            new CaptureViewHierarchyTask(owner, flatViewHierarchies, inspectedActivity, inspectionCompletionAction));
                    return Unit.INSTANCE;
                }

                public OnRootViewsCollected() {
                    super(1);
                }
            }
            OnRootViewsCollected onRootViewsCollected = new OnRootViewsCollected();
            TaskRunner.runOnBackground(new CollectRootViewsTask(ActivityNorveVelTask.this, arrayList, viewHierarchy, activity, onRootViewsCollected));
        } catch (Exception e2) {
            // Only exceptions thrown while scheduling reach this catch; failures inside the posted
            // tasks do not. It sets the report state to 2, sets the shared state to FAILED and
            // posts an ActivityFailureTask.
            Logger2.error("ActivityNorveVelTask", "activity view inspection got error: " + ((Object) e2.getMessage()) + ", time in MS: " + System.currentTimeMillis(), e2);
            BugReport bugReport2 = BugStateHolder.getInstance().bugReport;
            if (bugReport2 != null) {
                bugReport2.reportState = 2;
            }
            InspectionStateManager.getInstance().setState(NorveVel.InspectionState.FAILED);
            TaskRunner.runOnBackground(new ActivityFailureTask(activity, 1));
        }
    }

    /**
     * <p>
     * gets scale factor used to reduce the bitmap size if the screen size above 640px
     *
     * @param activity the activity instance
     * @return the scale factor that should be used to reduce the size of screen
     */
    public final int getScaleFactor(Activity activity) {
        // Integer division makes the factor the number of whole 640-pixel spans in the longer
        // side. For example, 1280 gives 2 and 1279 gives 1. Anything up to 640, including an
        // unmeasured 0, gives 1.
        View decorView = activity.getWindow().getDecorView();
        int max = Math.max(decorView.getHeight(), decorView.getWidth());
        if (max > 640) {
            return max / 640;
        }
        return 1;
    }
}
