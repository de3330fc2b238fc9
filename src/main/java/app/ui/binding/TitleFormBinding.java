/*
 * Keeps references to views of a form under a NestedScrollView root: a title, a subtitle, a button
 * and one text input.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;

public final class TitleFormBinding {

    public final NestedScrollView root;
    public final TextView title;
    public final Button button;
    public final TextView subtitle;
    public final AppCompatEditText input;

    /**
     * The first Button becomes button and button2 is dropped. title and subtitle are the first two
     * TextViews, while textView3 to textView5, the layouts and the image are not stored.
     */
    public TitleFormBinding(NestedScrollView root, ConstraintLayout constraintLayout, TextView textView, Button button, ConstraintLayout constraintLayout2, TextView textView2, TextInputLayout textInputLayout, ImageView imageView, Button button2, AppCompatEditText appCompatEditText, TextView textView3, TextView textView4, TextView textView5) {
        this.root = root;
        this.title = textView;
        this.button = button;
        this.subtitle = textView2;
        this.input = appCompatEditText;
    }

}
