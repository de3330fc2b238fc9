/*
 * Keeps a UiTraceManager as a fragment lifecycle callback but overrides no hooks, so every
 * fragment event reaches only the empty defaults.
 */
package app.uitrace;

import androidx.fragment.app.FragmentManager;

import app.bugs.UiTraceManager;

/** The fragments' lifecycle as UiTraceManager holds it. */
public class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final UiTraceManager manager;

    public FragmentLifecycleCallback(UiTraceManager manager) {
        this.manager = manager;
    }
}
