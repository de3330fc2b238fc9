package app.tasks;

import com.google.android.material.tabs.TabLayout;

import text.StringUtils;

/**
 * Records each selected tab as a "TAB_SELECT" action.
 */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final String screenName;

    public TabSelectListener(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ActionTracker tracker = ActionTracker.getInstance();
        // For screen "Home" the prefix is "Home - " plus the tab's simple class name and " #".
        // appendWithOffset then adds to it the tab's position plus 1.
        StringBuilder builder = new StringBuilder().append(screenName).append(" - ").append(tab.getClass().getSimpleName()).append(" #");
        tracker.trackAction("TAB_SELECT", StringUtils.appendWithOffset(tab.getPosition(), 1, builder), TabLayout.Tab.class.getName(), null);
    }

    /**
     * Only a selection reports; an unselected or reselected tab does nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab p0) {}

    @Override
    public void onTabReselected(TabLayout.Tab p0) {}
}
