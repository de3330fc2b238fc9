/*
 * Turns off the vertical scrollbar of the given ListView when an animation starts and turns it on
 * again at its end. Repeats of the animation change nothing in the list.
 */
package feedback2;

import android.view.animation.Animation;
import android.widget.ListView;

public class ListScrollToggleListener2 implements Animation.AnimationListener {
    public final ListView listView;

    public ListScrollToggleListener2(ListView listView) {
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
