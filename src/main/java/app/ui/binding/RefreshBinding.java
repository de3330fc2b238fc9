/*
 * Keeps the ConstraintLayout root, a RecyclerView, the SwipeRefreshLayout around it and a nested
 * IncludedBinding, all stored as given.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshBinding {

    public final ConstraintLayout root;
    public final RecyclerView list;
    public final SwipeRefreshLayout refresh;
    /**
     * A nested binding passed in whole, so its views are reached through it.
     */
    public final IncludedBinding includedBinding;

    public RefreshBinding(ConstraintLayout root, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, IncludedBinding includedBinding) {
        this.root = root;
        this.list = recyclerView;
        this.refresh = swipeRefreshLayout;
        this.includedBinding = includedBinding;
    }

}
