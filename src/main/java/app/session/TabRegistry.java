/*
 * Tracks tab-selection listeners that are attached to TabLayouts, grouped by a session id. A
 * caller gathers layouts from a view tree with findTabLayouts, passes them to registerTabListeners
 * under a session id, and later calls removeTabListeners with that id to detach them. Both methods
 * share the tabListeners map. Each pair's layout and listener are read back through get() and may
 * come back null, so every reader checks them before use.
 */
package app.session;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tasks.TabSelectListener;
import util.WeakPair;

public class TabRegistry {
    /**
     * Maps a session id to the layout/listener pairs registered under it. Registration first scans
     * every session's pairs, so a live layout is tracked under at most one session.
     */
    public final Map<String, List<WeakPair<TabLayout, TabSelectListener>>> tabListeners = new HashMap<>();

    // Collects every TabLayout in the view tree; null if the root is neither a TabLayout nor a ViewGroup.
    public final List<TabLayout> findTabLayouts(View root) {
        List<TabLayout> tabLayouts = new ArrayList<>();
        // A root that is itself a TabLayout is returned alone, and its children are not searched.
        if (root instanceof TabLayout) tabLayouts.add((TabLayout) root);
        else if (root instanceof ViewGroup) {
            final ViewGroup container = (ViewGroup) root;
            for (int i = 0; i < container.getChildCount(); ++i) {
                final View v = container.getChildAt(i);
                // A TabLayout child is collected without descending into it. Only other ViewGroups
                // are searched recursively.
                if (v instanceof TabLayout) tabLayouts.add((TabLayout) v);
                else if (v instanceof ViewGroup) {
                    List<TabLayout> cs = findTabLayouts(v);
                    // The recursive call gets a ViewGroup, so it always returns a list here and
                    // never null.
                    if (cs != null) tabLayouts.addAll(cs);
                }
            }
        } else return null;
        // For example, a LinearLayout holding a FrameLayout that holds one TabLayout yields a
        // one-element list. An empty ViewGroup yields an empty list, not null.
        return tabLayouts;
    }

    /**
     * Detaches listeners and drops the session's map entry, so its layouts count as untracked
     * in registerTabListeners.
     */
    public final void removeTabListeners(String sessionId) {
        List<WeakPair<TabLayout, TabSelectListener>> tabLayoutPair = tabListeners.get(sessionId);
        if(tabLayoutPair!=null && tabLayoutPair.size()>0) {
            for (WeakPair<TabLayout, TabSelectListener> pair : tabLayoutPair) {
                // Pairs whose references are missing or already cleared are skipped, so only
                // listeners still reachable on a live layout are removed.
                if(pair.first!=null && pair.second!=null){
                    TabLayout tabLayout = pair.first.get();
                    TabSelectListener tabSelectListener = pair.second.get();
                    if (tabLayout != null && tabSelectListener != null) {
                        tabLayout.removeOnTabSelectedListener(tabSelectListener);
                    }
                }
            }
        }
        // The entry is dropped even when it was empty or absent, so a later register call starts a
        // fresh list for this id.
        tabListeners.remove(sessionId);
    }

    // Attaches a listener to each TabLayout that is not yet tracked under any session.
    public final void registerTabListeners(List<TabLayout> tabLayouts, String sessionId) {
        for (TabLayout tabLayout : tabLayouts) {
            boolean listenerAlreadyExists = false;
            // This is a linear scan over every session's pairs, so its cost grows with the total
            // number of tracked layouts. A cleared reference never matches.
            for (List<WeakPair<TabLayout, TabSelectListener>> pairs : tabListeners.values()) {
                for (WeakPair<TabLayout, TabSelectListener> pair : pairs) {
                    TabLayout tl = pair.first.get();
                    if (tl != null && tl.equals(tabLayout)) {
                        listenerAlreadyExists = true;
                        break;
                    }
                }
                if (listenerAlreadyExists) {
                    break;
                }
            }
            if (!listenerAlreadyExists) {
                // Keeps the text after the last dot. For example, "a.b.Main" gives "Main". With no
                // dot, lastIndexOf returns -1 and the whole id is used.
                final String tabName = sessionId.substring(sessionId.lastIndexOf(".") + 1);
                final TabSelectListener tabSelectListener = new TabSelectListener(tabName);
                // the layout adds a listener it already has only once
                tabLayout.addOnTabSelectedListener(tabSelectListener);
                final List<WeakPair<TabLayout, TabSelectListener>> pairs = tabListeners.get(sessionId);
                // The first layout registered for a session creates that session's list. Later
                // layouts append to it.
                if (pairs == null) {
                    final List<WeakPair<TabLayout, TabSelectListener>> t = new ArrayList<>();
                    t.add(new WeakPair<>(tabLayout, tabSelectListener));
                    tabListeners.put(sessionId, t);
                } else {
                    pairs.add(new WeakPair<>(tabLayout, tabSelectListener));
                }
            }
        }
    }
}
