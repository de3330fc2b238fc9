/*
 * Serves two different layouts through two constructors. One has a ConstraintLayout root with an
 * input form, the other a CoordinatorLayout root with a map. Fields that the two constructors fill
 * with different view types are typed Object, so callers must know which constructor ran before
 * they cast them.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import announcement.assets.Preconditions;

import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputLayout;

public final class CheckoutBinding {

    /**
     * panel, field, button, inputLayout, label and root are Object because their concrete type
     * depends on the constructor. For example, inputLayout is a TextInputLayout in the form case
     * and a MapView in the map case.
     */
    public final Object panel;
    public final Object field;
    public final Object button;
    public final Object inputLayout;
    /**
     * icon, action and card keep concrete types because both constructors assign an ImageView, a
     * TextView and a Button to them.
     */
    public final ImageView icon;
    public final Object label;
    public final Object root;
    public final TextView action;
    public final Button card;

    /**
     * The second Button becomes button and the first becomes card, the reverse of their argument
     * order. The second constraintLayout argument is not stored.
     */
    public CheckoutBinding(ConstraintLayout root, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, EditText editText, TextInputLayout textInputLayout, Button button, ImageView imageView, Button button2, TextView textView, TextView textView2) {
        this.root = root;
        this.panel = constraintLayout;
        this.field = editText;
        this.button = button2;
        this.icon = imageView;
        this.label = textView2;
        this.inputLayout = textInputLayout;
        this.action = textView;
        this.card = button;
    }

    /**
     * In this case button, field and panel hold ImageViews and label holds a CardView. The
     * Preconditions argument is accepted but not stored.
     */
    public CheckoutBinding(CoordinatorLayout root, ImageView imageView, ImageView imageView2, Button button, Preconditions preconditions, ImageView imageView3, MapView mapView, ImageView imageView4, CardView cardView, TextView textView) {
        this.root = root;
        this.panel = imageView2;
        this.field = imageView3;
        this.button = imageView4;
        this.inputLayout = mapView;
        this.icon = imageView;
        this.action = textView;
        this.label = cardView;
        this.card = button;
    }

}
