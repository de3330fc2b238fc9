/*
 * Hides a ListView's vertical scrollbar for as long as an animation using this listener runs and
 * turns it back on when the animation ends, so the scrollbar never shows mid-animation; repeats
 * leave it untouched.
 */
package feedback2;

import android.view.animation.Animation;
import android.widget.ListView;

public class ListScrollToggleListener implements Animation.AnimationListener {

    public final ListView listView;

    public ListScrollToggleListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        listView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
