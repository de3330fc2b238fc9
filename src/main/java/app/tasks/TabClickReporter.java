/*
 * Listens to one tab layout and turns the first tab selection or reselection into a labelled
 * event, passed to the callback with the session. The label comes from the tab's text, else its
 * icon (handled by a background task that gets its own callback), else its view's content
 * description, else a generic phrase.
 */
package app.tasks;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;

import model.ReportModel;
import app.task.TaskRunner;
import utils2.AppUtils;

/**
 * Reports one tab interaction, then removes itself from the tab layout's listeners.
 */
public class TabClickReporter implements TabLayout.OnTabSelectedListener {
    /**
     * Its event object is reused: each report overwrites the label on that shared instance.
     */
    public final TouchedViewsProcessor reporter;
    public final TabLayout tabLayout;
    public final TouchedViewsProcessor.Callback listener;
    public final TrackingSession session;

    public TabClickReporter(TouchedViewsProcessor reporter, TabLayout tabLayout, TouchedViewsProcessor.Callback callback, TrackingSession session) {
        this.reporter = reporter;
        this.tabLayout = tabLayout;
        this.listener = callback;
        this.session = session;
    }

    /**
     * A selected and a reselected tab both report; an unselected one is ignored.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        reportTab(tab, tabLayout);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab p0) {}

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        reportTab(tab, tabLayout);
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public final void reportTab(TabLayout.Tab tab, TabLayout tabLayout) {
        // A null tab still reports, with the event's label left as it was.
        if (tab != null) {
            if (!TextUtils.isEmpty(tab.getText())) {
                // For a tab titled Home the label is: the button "Home".
                String reportMessage = String.format("the button \"%s\"", tab.getText().toString());
                ReportModel event = reporter.event;
                event.label = reportMessage;
                listener.onResult(session, event);
            } else if (tab.getIcon() != null && !AppUtils.isCoveredByOtherView(tabLayout)) {
                // Describe the tab by its icon, processed asynchronously
                Drawable icon = tab.getIcon();
                // The start time and callback go to the icon task; this branch calls no callback
                // itself, so the result comes later from that task.
                long startTime = System.currentTimeMillis();
                TabIconCallback iconCallback = new TabIconCallback(reporter, listener, session);
                if (icon != null) {
                    TaskRunner.execute(new com.instabug.library.util.StepIconSaver(startTime, icon, iconCallback));
                }
            } else if (!TextUtils.isEmpty(tab.view == null ? null : tab.view.getContentDescription())) {
                String reportMessage = String.format("the button \"%s\"", tab.view == null ? null : tab.view.getContentDescription());
                ReportModel event = reporter.event;
                event.label = reportMessage;
                listener.onResult(session, event);
            } else {
                ReportModel event = reporter.event;
                event.label = "a button";
                listener.onResult(session, event);
            }
        } else {
            listener.onResult(session, reporter.event);
        }
        // Runs after every branch, so the listener fires at most once; in the icon branch it is
        // removed without waiting for the icon task.
        tabLayout.removeOnTabSelectedListener(this);
    }

}
