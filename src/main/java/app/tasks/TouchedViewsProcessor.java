/*
 * Gathers views from a layout tree and builds a ReportModel describing a touched button.
 * collectChildViews and collectGroupChildren share the views list and stop adding once it holds 60
 * entries. Each call walks one level and puts the child groups it meets into a second list, which
 * the caller can pass back in to go a level deeper. captureTouch saves a drawable through
 * StepIconSaver on TaskRunner. The saver's success or error callback then fills the shared event
 * and passes it to the caller's callback. reset replaces every list, the builder and the event.
 */
package app.tasks;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.instabug.library.util.BitmapUtils;

import model.ReportModel;
import app.state.FeatureStateReader;
import app.gesture.UserStepsTracker;
import logging.Logger2;
import app.task.TaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TouchedViewsProcessor {


    public static TouchedViewsProcessor instance = null;

    public List<Vector2D> steps = new ArrayList<>();

    /**
     * Weak references let collected views be garbage-collected while still listed, so readers must
     * check get() for null.
     */
    public List<WeakReference<View>> views = new ArrayList<>();

    public List<WeakReference<ViewGroup>> groups = new ArrayList<>();
    public List<WeakReference<ViewGroup>> pendingGroups = new ArrayList<>();
    public List<WeakReference<ViewGroup>> visitedGroups = new ArrayList<>();

    public ReportModel event = new ReportModel(6);

    public StringBuilder builder = new StringBuilder();

    public TouchedViewsProcessor() {
        reset();
    }


    /**
     * Fresh objects are assigned instead of clearing the old ones, so lists or an event already
     * handed out keep their contents.
     */
    public void reset() {
        views = new ArrayList<>();
        steps = new ArrayList<>();

        groups = new ArrayList<>();
        pendingGroups = new ArrayList<>();
        visitedGroups = new ArrayList<>();

        builder = new StringBuilder();

        event = new ReportModel(6);
    }


    // Collects the group's children until 60 views are held; child groups also go to gs
    public final void collectChildViews(ViewGroup group, List<WeakReference<ViewGroup>> gs) {

        // The 60 cap is checked before each child, so for example a group with 100 children and an
        // empty views list adds only children 0 to 59.
        for (int i = 0; i < group.getChildCount() && views.size() < 60; i++) {

            views.add(new WeakReference<>(group.getChildAt(i)));
            // Passing null for gs collects the views without recording child groups for a further
            // level.
            if (group.getChildAt(i) instanceof ViewGroup && gs != null) {
                gs.add(new WeakReference<>((ViewGroup) group.getChildAt(i)));
            }

        }
    }

    public final void collectGroupChildren(List<WeakReference<ViewGroup>> gs, List<WeakReference<ViewGroup>> pending) {

        for (int i = 0; i < gs.size() && views.size() < 60; i++) {
            ViewGroup g = gs.get(i).get();
            // Groups already garbage-collected are skipped.
            if (g != null) {
                collectChildViews(g, pending);
            }
        }
    }

    public final boolean hasContentDescription(View view) {
        // A null or empty description both count as none.
        return view.getContentDescription() != null && view.getContentDescription().length() > 0;
    }

    /** Told what the user touched (in the given steps' session). */
    public interface Callback {
        void onResult(TrackingSession session, ReportModel event);
    }

    public final void captureTouch(View view, Drawable drawable, TrackingSession session, Callback callback) {
        long startTime = System.currentTimeMillis();

        // With no drawable nothing is saved and the callback is never called.
        if (drawable == null) {
            return;
        }

        final com.instabug.library.util.StepIconSaver save = new com.instabug.library.util.StepIconSaver(startTime, drawable, new BitmapUtils.OnSaveBitmapCallback() {
            @Override
            public void onSuccess(Uri uri) {
                // The callbacks read the event field when they run, not when captureTouch was
                // called, so a reset in between makes them fill the new model.
                event.label = "the button ";
                event.label = event.label.concat(uri.toString());
                // A URI ending in a slash has no last segment, so imageName may be null here.
                event.imageName = uri.getLastPathSegment();

                if (uri.getPath() != null) {
                    FeatureStateReader.processFile(uri.getPath());
                }
                ((UserStepsTracker.GestureCallback) callback).onCaptured(session, event);
            }

            @Override
            public void onError(Throwable e) {
                // A throwable with no message is not logged, but the fallback label below still
                // applies.
                if (e.getMessage() != null) {
                    Logger2.error("TouchedViewsProcessor", e.getMessage());
                }
                // With a description the label becomes, for example, the button "Send"; without
                // one it is the generic "a button" and any image name is cleared.
                if (hasContentDescription(view)) {
                    event.label = String.format("the button \"%s\"", view.getContentDescription());
                    ((UserStepsTracker.GestureCallback) callback).onCaptured(session, event);
                } else {
                    event.label = "a button";
                    event.imageName = null;
                    ((UserStepsTracker.GestureCallback) callback).onCaptured(session, event);
                }

            }
        });


        // The save runs through TaskRunner, so the event is filled and the callback called only
        // after the save succeeds or fails.
        TaskRunner.execute(save);
    }
}
