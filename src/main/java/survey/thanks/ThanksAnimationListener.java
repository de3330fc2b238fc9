/*
 * Starts the thanks screen's entry animations once layout has run: the icon scales in and the
 * title and subtitle fly in. It does this only when all three of the fragment's views exist.
 */
package survey.thanks;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;

public class ThanksAnimationListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    public final ThanksDialogFragment fragment;
    public final Animation scaleAnimation;
    public final Animation flyInAnimation;
    public final Animation subtitleFlyInAnimation;

    /**
     * The listener does not remove itself, so it runs on every global layout pass and restarts the
     * three animations each time.
     */
    @Override
    public void onGlobalLayout()
    {
        if (fragment.titleView != null && fragment.iconView != null && fragment.subtitleView != null)
        {
            fragment.iconView.startAnimation(scaleAnimation);
            fragment.titleView.startAnimation(flyInAnimation);
            fragment.subtitleView.startAnimation(subtitleFlyInAnimation);
        }
    }

    public ThanksAnimationListener(ThanksDialogFragment fragment, final Animation scaleAnimation, final Animation flyInAnimation, final Animation subtitleFlyInAnimation)
    {
        this.fragment = fragment;
        this.scaleAnimation = scaleAnimation;
        this.flyInAnimation = flyInAnimation;
        this.subtitleFlyInAnimation = subtitleFlyInAnimation;
    }
}
