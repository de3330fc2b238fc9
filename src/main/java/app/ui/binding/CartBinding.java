/*
 * Keeps references to views of a list screen: the root, header, footer, a floating action button,
 * the RecyclerView, an empty-state container and two texts.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CartBinding {

    public final ConstraintLayout root;
    public final ConstraintLayout header;
    public final ConstraintLayout footer;
    public final FloatingActionButton fab;
    public final RecyclerView list;
    /**
     * Held apart from the list so that callers can swap which one shows.
     */
    public final ConstraintLayout emptyState;
    public final TextView title;
    public final TextView subtitle;

    /**
     * The arguments the constructor names itself are kept, along with the recyclerView. The
     * generic image views, texts and constraint layouts are accepted but not stored.
     */
    public CartBinding(ConstraintLayout root, ConstraintLayout header, ImageView imageView, TextView textView, ConstraintLayout footer, FloatingActionButton fab, ConstraintLayout constraintLayout, RecyclerView recyclerView, ImageView imageView2, TextView textView2, ConstraintLayout emptyState, ConstraintLayout constraintLayout4, TextView title, TextView subtitle, ConstraintLayout constraintLayout5) {
        this.root = root;
        this.header = header;
        this.footer = footer;
        this.fab = fab;
        this.list = recyclerView;
        this.emptyState = emptyState;
        this.title = title;
        this.subtitle = subtitle;
    }

}
