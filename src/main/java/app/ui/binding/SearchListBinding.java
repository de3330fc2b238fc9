/*
 * Keeps the root, an image, a list and a search input for a searchable list. The CardView and the
 * inner ConstraintLayout passed in are not stored.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchListBinding {

    public final ConstraintLayout root;
    public final ImageView icon;
    public final RecyclerView list;
    public final AppCompatEditText searchInput;

    /**
     * The AppCompatEditText argument becomes searchInput.
     */
    public SearchListBinding(ConstraintLayout root, ImageView imageView, RecyclerView recyclerView, CardView cardView, AppCompatEditText appCompatEditText, ConstraintLayout constraintLayout) {
        this.root = root;
        this.icon = imageView;
        this.list = recyclerView;
        this.searchInput = appCompatEditText;
    }

}
