/*
 * Keeps references to the views of a card entry form: the root, a submit button, and the card
 * number and expiry fields. Each field is kept together with its TextInputLayout.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CardInputBinding {

    public final ConstraintLayout root;
    public final Button submitButton;
    public final TextInputEditText cardNumberInput;
    /**
     * Taken from the TextInputLayout that directly follows the card number input in the
     * constructor arguments.
     */
    public final TextInputLayout cardNumberLayout;
    public final TextInputEditText expiryInput;
    public final TextInputLayout expiryLayout;

    /**
     * The second and fourth arguments are ImageViews, and the trailing TextView is not kept
     * either.
     */
    public CardInputBinding(ConstraintLayout root, ImageView imageView, Button button, ImageView imageView2, ConstraintLayout constraintLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextInputEditText textInputEditText2, TextInputLayout textInputLayout2, TextView textView) {
        this.root = root;
        this.submitButton = button;
        this.cardNumberInput = textInputEditText;
        this.cardNumberLayout = textInputLayout;
        this.expiryInput = textInputEditText2;
        this.expiryLayout = textInputLayout2;
    }

}
