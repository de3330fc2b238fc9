/*
 * Holds the MotionLayout root of a card header and three of its views: a button, a title text and
 * an image button that closes it.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardHeaderBinding {

    public final MotionLayout root;
    public final Button payButton;
    public final TextView titleText;
    public final ImageButton closeButton;

    /**
     * The second MotionLayout argument is separate from root and is not stored. Only the first
     * TextView becomes titleText.
     */
    public CardHeaderBinding(MotionLayout root, MotionLayout motionLayout, ConstraintLayout constraintLayout, Button button, ConstraintLayout constraintLayout2, TextView textView, ImageView imageView, ImageButton imageButton, TextView textView2, TextView textView3, TextView textView4) {
        this.root = root;
        this.payButton = button;
        this.titleText = textView;
        this.closeButton = imageButton;
    }

}
