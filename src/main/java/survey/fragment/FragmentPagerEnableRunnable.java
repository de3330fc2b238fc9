/*
 * Runnable that, when run, advances the fragment's view pager one page forward with animation, and
 * does nothing while the fragment has no pager.
 */
package survey.fragment;

public class FragmentPagerEnableRunnable implements Runnable {

    public final SurveyFragment fragment;

    public FragmentPagerEnableRunnable(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewPager != null) {
            fragment.viewPager.scrollForward(true);
        }
    }
}
