/*
 * Keeps the CoordinatorLayout root, an icon, three buttons, a map and a nested MapPanelBinding for
 * a map screen. The constructor receives many more objects, among them helper and utility types, a
 * Strategy, a SummaryBinding and a DestinationMapBinding. None of these are stored.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import announcement.assets.Preconditions;

import app.core3.InstabugUtils;
import app.util2.CommonUtils;

import com.google.android.gms.maps.MapView;

import mapbinding.DestinationMapBinding;

import utils2.AppUtils;

import strategy.Strategy;

import panels.MapPanelBinding;

public final class MapActionsBinding {

    public final CoordinatorLayout root;
    public final ImageView icon;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    /**
     * Passed in already built, so its own views come from whichever code created it.
     */
    public final MapPanelBinding contentBinding;
    public final MapView map;

    /**
     * The three Button arguments map in order to primary, secondary and tertiary.
     */
    public MapActionsBinding(CoordinatorLayout root, AppUtils appUtils, Preconditions preconditions, ImageView imageView, CommonUtils commonUtils, Button button, Button button2, Button button3, MapPanelBinding contentBinding, Guideline guideline, Strategy strategy, MapView mapView, SummaryBinding summaryBinding, ConstraintLayout constraintLayout, InstabugUtils instabugUtils, DestinationMapBinding destinationMapBinding) {
        this.root = root;
        this.icon = imageView;
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.tertiaryButton = button3;
        this.contentBinding = contentBinding;
        this.map = mapView;
    }

}
