/*
 * Keeps references to views of an address form under a NestedScrollView root. The constructor
 * takes about twenty views and stores only the root, the floating action button and the five text
 * inputs. It drops the container layouts, labels, image, button and MotionLayout it also receives.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddressFormBinding {

    public final NestedScrollView root;
    public final FloatingActionButton fab;
    /**
     * The name inputs are plain EditTexts, while the email, phone and address inputs are
     * TextInputEditTexts, so they offer different APIs.
     */
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText phoneInput;
    public final TextInputEditText addressInput;

    /**
     * The inputs are picked by argument order. The first and second EditText become first and last
     * name. The three TextInputEditTexts become email, phone and address, in that order. The
     * TextInputLayouts passed beside them are not kept.
     */
    public AddressFormBinding(NestedScrollView root, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, ConstraintLayout constraintLayout3, TextView textView2, FloatingActionButton floatingActionButton, ImageView imageView, EditText editText, TextInputLayout textInputLayout, EditText editText2, TextInputLayout textInputLayout2, TextInputEditText textInputEditText, TextInputLayout textInputLayout3, TextInputEditText textInputEditText2, TextInputLayout textInputLayout4, TextInputEditText textInputEditText3, TextInputLayout textInputLayout5, Button button, MotionLayout motionLayout, TextView textView3) {
        this.root = root;
        this.fab = floatingActionButton;
        this.firstNameInput = editText;
        this.lastNameInput = editText2;
        this.emailInput = textInputEditText;
        this.phoneInput = textInputEditText2;
        this.addressInput = textInputEditText3;
    }

}
