/*
 * Combines a CoordinatorLayout root with two nested binding objects, one for the header and one
 * for the content. The individual views passed to the constructor, including the map and the
 * floating action button, are not stored, so they are reached only through those nested bindings
 * or the root.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import header.HeaderBinding;

public final class HeaderContentBinding {

    public final HeaderBinding headerBinding;
    public final CoordinatorLayout root;
    public final ContentBinding contentBinding;

    /**
     * The two trailing arguments are stored as given.
     */
    public HeaderContentBinding(CoordinatorLayout root, TextView textView, ImageView imageView, TextView textView2, CardView cardView, FloatingActionButton floatingActionButton, MapView mapView, ImageView imageView2, TextView textView3, ImageView imageView3, HeaderBinding headerBinding, ContentBinding contentBinding) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.contentBinding = contentBinding;
    }

}
