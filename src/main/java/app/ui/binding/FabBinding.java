/*
 * Keeps only the MotionLayout root and its floating action button. The constructor takes about a
 * dozen views, including an InteractiveScrollView and a nested MotionLayout, and stores none of
 * the others.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.drarolin.nca.terms.InteractiveScrollView;

public final class FabBinding {

    public final MotionLayout root;
    public final FloatingActionButton fab;

    /**
     * Only the root and the FloatingActionButton argument are kept.
     */
    public FabBinding(MotionLayout root, Button button, ConstraintLayout constraintLayout, ImageView imageView, Button button2, Guideline guideline, FloatingActionButton floatingActionButton, InteractiveScrollView interactiveScrollView, TextView textView, MotionLayout motionLayout, TextView textView2, TextView textView3) {
        this.root = root;
        this.fab = floatingActionButton;
    }

}
