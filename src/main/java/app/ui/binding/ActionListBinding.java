/*
 * Holds references to views of one inflated layout, built through either of two constructors. Each
 * constructor takes the root and more views but keeps only the root, two of the views and the
 * list.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActionListBinding {

    public final ConstraintLayout root;
    /**
     * Typed Object because the two constructors store different view types here: a Button or a
     * ConstraintLayout, and for secondary a FloatingActionButton or an ImageView. Callers cast
     * according to which constructor built the instance.
     */
    public final Object primary;
    public final Object secondary;
    public final RecyclerView list;

    public ActionListBinding(ConstraintLayout root, TextView textView, TextView textView2, Button button, FloatingActionButton floatingActionButton, FloatingActionButton floatingActionButton2, RecyclerView recyclerView) {
        this.root = root;
        this.primary = button;
        this.secondary = floatingActionButton;
        this.list = recyclerView;
    }

    public ActionListBinding(ConstraintLayout root, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, TextView textView, TextView textView2) {
        this.root = root;
        this.primary = constraintLayout;
        this.secondary = imageView;
        this.list = recyclerView;
    }

}
