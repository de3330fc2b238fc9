/*
 * Inflates the towing screen and binds its views in one private constructor. That covers the map
 * and location button, a header and a content part that each have their own holder, and the cost
 * sheet with its loading, destination, cost and action views. The header and content holders
 * search only inside their own subtree, while the other views are found from the top-level root.
 * Every field is final and set once, so a holder always reflects the tree it was built from.
 */
package org.drarolin.nca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.drarolin.nca.R;

/** View binding of activity_new_drarolin_towing: the map, its header and the towing details. */
public final class ActivityNewDrarolinTowingBinding {
    public final CoordinatorLayout root;
    public final MapView mapView;
    public final FloatingActionButton locationFab;
    /**
     * Built from the towingHeader subtree, so its ids only need to be unique inside that part.
     */
    public final HeaderBinding headerBinding;
    public final ContentBinding contentBinding;
    public final MotionLayout costSheet;
    public final TextView loadingText;
    public final ProgressBar loadingAnimation;
    public final TextView destinationTitle;
    public final TextView costValue;
    public final Button requestButton;
    public final Button cancelButton;

    /** The location header: back, street address and confirm. */
    public static final class HeaderBinding {
        public final ConstraintLayout root;
        public final ImageView backButton;
        public final EditText streetNameAddressEt2;
        public final Button confirmLocationButton;

        /**
         * The root passed in must be non-null. If the layout lacks the id this root was found by,
         * the first findViewById here throws NullPointerException.
         */
        HeaderBinding(View root) {
            // The cast requires the subtree's top view to be a ConstraintLayout, otherwise
            // construction fails with ClassCastException.
            this.root = (ConstraintLayout) root;
            backButton = root.findViewById(R.id.towingBackBtn);
            streetNameAddressEt2 = root.findViewById(R.id.streetNameAddressEt2);
            confirmLocationButton = root.findViewById(R.id.towingConfirmLocationBtn);
        }
    }

    /** The request details shown once the location is confirmed. */
    public static final class ContentBinding {
        public final FrameLayout root;
        public final CardView detailsRequestCard;
        public final TextView detailsAddress;

        ContentBinding(View root) {
            // The same rule holds here: the towingContent view must be a FrameLayout.
            this.root = (FrameLayout) root;
            detailsRequestCard = root.findViewById(R.id.detailsRequestCard);
            detailsAddress = root.findViewById(R.id.towingDetailsAddress);
        }
    }

    private ActivityNewDrarolinTowingBinding(View root) {
        // The layout's root element must be a CoordinatorLayout for this cast to succeed.
        this.root = (CoordinatorLayout) root;
        mapView = root.findViewById(R.id.towingMapView);
        locationFab = root.findViewById(R.id.towingLocationFab);
        headerBinding = new HeaderBinding(root.findViewById(R.id.towingHeader));
        contentBinding = new ContentBinding(root.findViewById(R.id.towingContent));
        costSheet = root.findViewById(R.id.towingSheetCostLoading);
        loadingText = root.findViewById(R.id.towingLoadingText);
        loadingAnimation = root.findViewById(R.id.towingLoadingAnimation);
        destinationTitle = root.findViewById(R.id.towingDestinationTitle);
        costValue = root.findViewById(R.id.towingCostValue);
        requestButton = root.findViewById(R.id.towingRequestBtn);
        cancelButton = root.findViewById(R.id.towingCancelBtn);
    }

    /**
     * No parent is passed, so the caller must still attach the returned root, for example through
     * setContentView(binding.getRoot()).
     */
    public static ActivityNewDrarolinTowingBinding inflate(LayoutInflater inflater) {
        return new ActivityNewDrarolinTowingBinding(inflater.inflate(R.layout.activity_new_drarolin_towing, null, false));
    }

    public CoordinatorLayout getRoot() {
        return root;
    }
}
