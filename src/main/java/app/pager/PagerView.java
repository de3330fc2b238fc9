/*
 * Pager screen controls for swipe toggling, page selection, offscreen limit and smooth scrolling,
 * plus a finishable host.
 */
package app.pager;

import ui.FinishableHost;

public interface PagerView extends FinishableHost<androidx.appcompat.app.AppCompatActivity> {
    void setSwipeEnabled(boolean enabled);
    void setCurrentPage(int page);
    void setOffscreenPageLimit(int limit);
    void setSmoothScroll(boolean scrolly);
}
