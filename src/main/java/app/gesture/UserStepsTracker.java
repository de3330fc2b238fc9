/*
 * Turns a tap or long press at raw screen coordinates into a user step. It walks the current
 * screen's view tree level by level, keeps the views still alive, and narrows them through an Rx
 * chain to the single view touched. That view is labelled by kind and passed to record through a
 * GestureCallback. Text and plain views are recorded at once; images go through the processor's
 * captureTouch, and views inside tabs wait for a tab selection.
 */
package app.gesture;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.sdk.InternalActivity;
import app.session.ReportSession;
import app.state.FeatureStateReader;
import app.task.TaskRunner;
import app.tasks.ActionTracker;
import app.tasks.DeferredReport;
import app.tasks.DiagnosticsLogger;
import app.tasks.TabClickReporter;
import app.tasks.TouchedViewsProcessor;
import app.tasks.TrackingSession;
import app.viewtree.CastToCollection;
import app.viewtree.ContainsPointPredicate;
import app.viewtree.FilterSdkViews;
import app.viewtree.IsViewVisiblePredicate;
import app.viewtree.RemoveAncestorViews;
import app.viewtree.RemoveOverlappedViews;
import app.viewtree.ViewsToObservable;
import io.reactivex.Observable;
import logging.Logger2;
import model.ReportModel;

/**
 * A tap or long press on the app's screen as a user step: finds the view touched (the view tree
 * pipeline: the app's visible views under the finger, the innermost one not covered by another)
 * and describes it ("the button "Send"", an icon's picture, a tab), then records the step
 * (ActionTracker) and its visual step (DiagnosticsLogger).
 */
public final class UserStepsTracker {

    /**
     * Eager singleton, created when the class loads.
     */
    private static final UserStepsTracker instance = new UserStepsTracker();

    /** Told what the user touched. */
    public interface GestureCallback extends TouchedViewsProcessor.Callback {
        /**
         * Forwards to onResult, so callers of either method reach the same handler.
         */
        default void onCaptured(TrackingSession session, ReportModel event) {
            onResult(session, event);
        }
    }

    public static UserStepsTracker getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void onGesture(String gesture, float x, float y) {
        Activity activity = ReportSession.instance == null ? null : ReportSession.instance.getCurrentActivity();
        // With no current screen, one of the SDK's own screens in front, or features suppressed,
        // the touch is not recorded.
        if (activity == null || activity instanceof InternalActivity || FeatureStateReader.isSuppressed()) return;
        TouchedViewsProcessor processor = new TouchedViewsProcessor();
        View decorView = activity.getWindow().getDecorView();
        // A decor view that is not a ViewGroup has no children to search, so there is no step.
        if (!(decorView instanceof ViewGroup)) return;
        processor.collectChildViews((ViewGroup) decorView, processor.groups);
        // This walk is breadth-first: each pass goes one level deeper, and pendingGroups becomes
        // the next level. The 60-view cap is checked only between levels, so the count can pass 60
        // by one level's worth of views.
        while (!processor.groups.isEmpty() && processor.views.size() < 60) {
            processor.collectGroupChildren(processor.groups, processor.pendingGroups);
            processor.groups = processor.pendingGroups;
            processor.pendingGroups = new ArrayList<>();
        }
        List<View> views = new ArrayList<>();
        // Views are held weakly, so any collected since then are skipped.
        for (WeakReference<View> view : processor.views) {
            if (view.get() != null) views.add(view.get());
        }
        // blockingGet runs the chain on this thread. The chain drops the SDK's views, keeps the
        // visible ones containing (x, y), removes ancestors, then removes covered views; an empty
        // result gives null.
        View touched = (View) Observable.just(views)
                .map(new CastToCollection())
                .map(new FilterSdkViews())
                .flatMapIterable(candidates -> (Collection<View>) candidates)
                .filter(new IsViewVisiblePredicate())
                .filter(new ContainsPointPredicate(x, y))
                .toList()
                .map(new RemoveAncestorViews())
                .map(new RemoveOverlappedViews())
                .flatMapMaybe(new ViewsToObservable())
                .blockingGet();
        if (touched == null) return;
        String screen = activity.getClass().getSimpleName();
        TrackingSession session = DiagnosticsLogger.getInstance().session.current();
        // The lambda captures the gesture, screen and view, so every labelling branch ends in the
        // same record call.
        GestureCallback callback = (stepsSession, event) -> record(gesture, screen, touched, stepsSession, event);
        TabLayout tabs = tabLayoutOf(touched);
        // A view inside a TabLayout is not labelled now; it is handed to a TabClickReporter added
        // as a tab-selection listener, together with the callback and session.
        if (tabs != null) {
            tabs.addOnTabSelectedListener(new TabClickReporter(processor, tabs, callback, session));
        } else if (touched instanceof TextView && !TextUtils.isEmpty(((TextView) touched).getText())) {
            processor.event.label = String.format("the button \"%s\"", ((TextView) touched).getText());
            callback.onCaptured(session, processor.event);
        } else if (touched instanceof ImageView && ((ImageView) touched).getDrawable() != null) {
            Drawable icon = ((ImageView) touched).getDrawable();
            // For an icon, captureTouch receives the drawable and the callback, which it uses to
            // finish the step.
            processor.captureTouch(touched, icon, session, callback);
        } else {
            // Fallback: the content description when hasContentDescription allows it, otherwise "a
            // button".
            processor.event.label = processor.hasContentDescription(touched)
                    ? String.format("the button \"%s\"", touched.getContentDescription()) : "a button";
            callback.onCaptured(session, processor.event);
        }
    }

    public static TabLayout tabLayoutOf(View view) {
        // Climbs the parents while they are Views and returns null if no TabLayout is found before
        // the top.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof TabLayout) return (TabLayout) parent;
        }
        return null;
    }

    public void record(String gesture, String screen, View touched, TrackingSession session, ReportModel event) {
        Logger2.debug("UserStepsTracker", gesture + " on " + event.label + " in " + screen);
        ActionTracker.getInstance().trackAction(gesture, event.label, touched.getClass().getName(), screen);
        // The visual step runs later on TaskRunner, using the event's label and imageName.
        TaskRunner.execute(new DeferredReport(DiagnosticsLogger.getInstance(), screen, gesture, event.label, event.imageName));
    }
}
