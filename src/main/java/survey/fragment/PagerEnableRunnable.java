/*
 * Runnable that advances the given pager one page forward with animation when run; the pager must
 * be non-null, since it is not checked.
 */
package survey.fragment;

import com.instabug.library.ui.custom.InstabugViewPager;

public class PagerEnableRunnable implements Runnable{

    public final InstabugViewPager pager;

    public PagerEnableRunnable(InstabugViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.scrollForward(true);
    }
}
