package app.tasks;

import com.google.android.material.tabs.TabLayout;

import text.StringUtils;

/**
 * Records each selected tab as a "TAB_SELECT" action.
 */
public class TabSelectListener implements TabLayout.c_2 {
    public final String screenName;

    public TabSelectListener(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        ActionTracker tracker = ActionTracker.getInstance();
        // For screen "Home" the prefix is "Home - " plus the tab's simple class name and " #".
        // appendWithOffset then adds to it using tab.d and 1.
        StringBuilder builder = new StringBuilder().append(screenName).append(" - ").append(tab.getClass().getSimpleName()).append(" #");
        tracker.trackAction("TAB_SELECT", StringUtils.appendWithOffset(tab.d, 1, builder), TabLayout.g_2.class.getName(), null);
    }

    /**
     * Only c reports. b and a do nothing.
     */
    @Override
    public void b(TabLayout.g_2 p0) {}

    @Override
    public void a(TabLayout.g_2 p0) {}
}
