/*
 * Keeps references to views of a screen with a MotionLayout root. It holds two cards, a list, a
 * CoolViewPager pager, navigation arrows and a nested MotionLayout. The constructor maps about two
 * dozen arguments onto thirteen fields by position. Several text views and container layouts are
 * accepted but not stored.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huanhailiuxin.coolviewpager.CoolViewPager;

public final class CarouselBinding {

    public final MotionLayout root;
    public final CardView topCard;
    public final AppCompatButton button;
    public final ImageView icon;
    public final RecyclerView list;
    public final CardView bottomCard;
    public final TextView title;
    public final ImageView image;
    /**
     * A second MotionLayout inside the root, separate from it, so its transitions can be driven
     * apart from the root's.
     */
    public final MotionLayout motionContent;
    public final ImageView arrowLeft;
    public final ImageView arrowRight;
    public final TextView subtitle;
    public final CoolViewPager pager;

    /**
     * The mapping goes by position, not by type. The first ImageView and first TextView are
     * skipped, so icon is imageView2 and title is textView2. There is no textView3 parameter, and
     * subtitle is textView5, while textView4 and textView6 to textView8 are dropped.
     */
    public CarouselBinding(MotionLayout root, TextView textView, CardView cardView, AppCompatButton appCompatButton, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, CardView cardView2, TextView textView2, ImageView imageView3, MotionLayout motionLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView4, ImageView imageView5, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, CoolViewPager coolViewPager) {
        this.root = root;
        this.topCard = cardView;
        this.button = appCompatButton;
        this.icon = imageView2;
        this.list = recyclerView;
        this.bottomCard = cardView2;
        this.title = textView2;
        this.image = imageView3;
        this.motionContent = motionLayout;
        this.arrowLeft = imageView4;
        this.arrowRight = imageView5;
        this.subtitle = textView5;
        this.pager = coolViewPager;
    }

}
