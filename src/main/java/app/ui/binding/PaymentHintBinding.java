/*
 * Keeps six child views of a payment hint layout: a title, an icon, a subtitle, a value, an action
 * button and a hint text.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PaymentHintBinding {

    public final TextView title;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView value;
    public final Button actionButton;
    public final TextView hint;

    /**
     * The first ConstraintLayout and the other layouts are not stored, so the class has no root
     * field. The second ImageView and textView4 and textView5 are dropped as well.
     */
    public PaymentHintBinding(ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout3, TextView textView2, TextView textView3, Button button, ConstraintLayout constraintLayout4, TextView textView4, TextView textView5, ConstraintLayout constraintLayout5, TextView textView6) {
        this.title = textView;
        this.icon = imageView;
        this.subtitle = textView2;
        this.value = textView3;
        this.actionButton = button;
        this.hint = textView6;
    }

}
