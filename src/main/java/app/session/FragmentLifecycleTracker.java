/*
 * Reports each fragment lifecycle callback from a FragmentManager to the shared ReportSession.
 * Every handler records a step through TrackingLogger when step tracking is on and an activity is
 * still held. It logs to DiagnosticsLogger when diagnostics are on, and for resume only if the
 * fragment is also user-visible. It then sets the matching FragmentState in StateTracker. Resume
 * and pause maintain the session's weak reference to the current fragment. View creation registers
 * listeners on TabLayouts found in the fragment's view, keyed by class name, and detachment
 * removes them under that key.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import app.tasks.DiagnosticsLogger;
import screens.CurrentFragmentHolder;
import state.StateTracker;

import java.lang.ref.WeakReference;
import java.util.List;

public class  FragmentLifecycleTracker extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {

        ReportSession session = ReportSession.instance;

        if (f != null) {
            // The activity is held weakly, so a step is recorded only while it has not been
            // collected, and its class name fills the activity part of the step.
            if (session.activityRef != null && session.activityRef.get() != null) {
                Activity activity = session.activityRef.get();
                if(session.isStepTrackingEnabled()) {
                    TrackingLogger.getInstance().record(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_ATTACHED");
                }
            }
            if(session.isDiagnosticsEnabled()) {
                DiagnosticsLogger.getInstance().log("FRAGMENT_ATTACHED", f.getClass().getSimpleName(), f.getClass().getName(), null);
            }
            // The state update runs even when both logging paths are switched off.
            StateTracker.getInstance().setState(FragmentState.ATTACHED);
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {

        ReportSession session = ReportSession.instance;

        if (f != null) {
            if (session.activityRef != null && session.activityRef.get() != null) {
                Activity activity = session.activityRef.get();
                if(session.isStepTrackingEnabled()) {
                    TrackingLogger.getInstance().record(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_DETACHED");
                }
            }

            if(session.isDiagnosticsEnabled()) {
                DiagnosticsLogger.getInstance().log("FRAGMENT_DETACHED", f.getClass().getSimpleName(), f.getClass().getName(), null);
            }

            TabRegistry tabRegistry = session.tabRegistry;

            // Removal is unconditional, even when diagnostics were off at view creation and
            // nothing was registered. The key is the fully qualified class name, the same one used
            // in onFragmentViewCreated.
            tabRegistry.removeTabListeners(f.getClass().getName());

            StateTracker.getInstance().setState(FragmentState.DETACHED);
        }
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {

        ReportSession session = ReportSession.instance;

        if (f != null) {
            // Cleared before logging, so while a fragment is paused the session has no current
            // fragment until the next onFragmentResumed sets it again.
            session.fragmentRef = null;

            if (session.activityRef != null && session.activityRef.get() != null) {
                Activity activity = session.activityRef.get();
                if(session.isStepTrackingEnabled()) {
                    TrackingLogger.getInstance().record(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_PAUSED");
                }
            }
            if(session.isDiagnosticsEnabled()) {
                DiagnosticsLogger.getInstance().log("FRAGMENT_PAUSED", f.getClass().getSimpleName(), f.getClass().getName(), null);
            }
            StateTracker.getInstance().setState(FragmentState.PAUSED);
        }
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {

        ReportSession session = ReportSession.instance;

        if (f != null) {

            // Held weakly so the session does not keep a finished fragment reachable.
            session.fragmentRef = new WeakReference<>(f);

            // Step tracking always records FRAGMENT_RESUMED, because the dialog variant is
            // substituted only afterwards and reaches only the diagnostics log. Example: a resumed
            // DialogFragment is step-tracked as FRAGMENT_RESUMED but logged as
            // DIALOG_FRAGMENT_RESUMED.
            String frameworkTrackingType = "FRAGMENT_RESUMED";

            if (session.activityRef != null && session.activityRef.get() != null) {
                Activity activity = session.activityRef.get();
                if(session.isStepTrackingEnabled()) {
                    TrackingLogger.getInstance().record(f.getClass().getName(), activity.getClass().getName(), frameworkTrackingType);
                }
            }

            // Diagnostics for resume also require getUserVisibleHint, so a fragment marked not
            // visible is skipped here although it is still step-tracked above.
            if(session.isDiagnosticsEnabled() && f.getUserVisibleHint()) {
                if(f instanceof DialogFragment) {
                    frameworkTrackingType = "DIALOG_FRAGMENT_RESUMED";
                }
                DiagnosticsLogger.getInstance().log(frameworkTrackingType, f.getClass().getSimpleName(), f.getClass().getName(), null);
            }

            // The session activity is refreshed only after the step was recorded, so that step
            // names the activity held before this call.
            if (f.getActivity() != null) {
                session.updateActivity(f.getActivity());
            }

            StateTracker.getInstance().setState(FragmentState.RESUMED);

            // onFragmentPaused does not clear this, so the holder keeps the name of the last
            // resumed fragment.
            CurrentFragmentHolder.getInstance().fragmentName = f.getClass().getName();

        }
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {

        ReportSession session = ReportSession.instance;

        if (f != null) {
            if (session.activityRef != null && session.activityRef.get() != null) {
                Activity activity = session.activityRef.get();
                if(session.isStepTrackingEnabled()) {
                    TrackingLogger.getInstance().record(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_STARTED");
                }
            }
            if(session.isDiagnosticsEnabled()) {
                DiagnosticsLogger.getInstance().log("FRAGMENT_STARTED", f.getClass().getSimpleName(), f.getClass().getName(), null);
            }
            StateTracker.getInstance().setState(FragmentState.STARTED);
        }
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {

        ReportSession session = ReportSession.instance;

        if (f != null) {
            if (session.activityRef != null && session.activityRef.get() != null) {
                Activity activity = session.activityRef.get();
                if(session.isStepTrackingEnabled()) {
                    TrackingLogger.getInstance().record(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_STOPPED");
                }
            }
            if(session.isDiagnosticsEnabled()) {
                DiagnosticsLogger.getInstance().log("FRAGMENT_STOPPED", f.getClass().getSimpleName(), f.getClass().getName(), null);
            }
            StateTracker.getInstance().setState(FragmentState.STOPPED);
        }
    }

    @Override
    public void onFragmentViewCreated(
            @NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState
    ) {

        ReportSession session = ReportSession.instance;

        if (f != null) {
            if (session.activityRef != null && session.activityRef.get() != null) {
                Activity activity = session.activityRef.get();
                if(session.isStepTrackingEnabled()) {
                    TrackingLogger.getInstance().record(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_VIEW_CREATED");
                }
            }
            if(session.isDiagnosticsEnabled()) {
                DiagnosticsLogger.getInstance().log("FRAGMENT_VIEW_CREATED", f.getClass().getSimpleName(), f.getClass().getName(), null);

                // Tab scanning happens only when diagnostics are on. Nothing is registered when
                // the fragment's view is null or no TabLayout is found in it.
                TabRegistry tabRegistry = session.tabRegistry;
                View fragmentView = f.getView();
                if(fragmentView != null) {
                    List<TabLayout> tabLayouts = tabRegistry.findTabLayouts(fragmentView);
                    if(tabLayouts != null && tabLayouts.size() > 0) {
                        // Registered under the fragment's class name, the key onFragmentDetached
                        // removes. Two instances of one fragment class therefore share a key.
                        tabRegistry.registerTabListeners(tabLayouts, f.getClass().getName());
                    }
                }
            }

            StateTracker.getInstance().setState(FragmentState.VIEW_CREATED);
        }
    }
}
