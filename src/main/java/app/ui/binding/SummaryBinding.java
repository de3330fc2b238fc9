/*
 * Wraps two child views, primary and secondary, whose types depend on which constructor made the
 * instance. bind builds one from a weight item layout, looking its children up by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.drarolin.nca.R;

public final class SummaryBinding {

    public final Object primary;
    public final Object secondary;

    /**
     * In this form primary is the second Button and secondary is the RecyclerView. The root, the
     * first button and the text view are not stored.
     */
    public SummaryBinding(ConstraintLayout root, Button button, Button button2, RecyclerView recyclerView, TextView textView) {
        this.primary = button2;
        this.secondary = recyclerView;
    }

    public SummaryBinding(ConstraintLayout root, ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2) {
        this.primary = imageView;
        this.secondary = textView2;
    }

    /** Binds item_request_weight: primary is its image, secondary its value text. */
    public static SummaryBinding bind(View view) {
        // findViewById returns null when no child has the id, and nothing here checks for that, so
        // primary or secondary can end up null. weight_layout and weight_title are looked up but
        // not kept.
        return new SummaryBinding((ConstraintLayout) view, (ConstraintLayout) view.findViewById(R.id.weight_layout), (ImageView) view.findViewById(R.id.weight_img), (TextView) view.findViewById(R.id.weight_title), (TextView) view.findViewById(R.id.weight_value));
    }

}
