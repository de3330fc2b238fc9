/*
 * Keeps only the CoordinatorLayout root and a nested ContentBinding. The constructor also receives
 * buttons, a floating action button, an ActionListBinding and several helper objects, and stores
 * none of them.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import announcement.assets.AnnouncementsDBHelper;

import app.core.AppHelper;
import app.core2.MigrationHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import features.FeatureFlags;

import resources.ResourceHelper;

public final class ScreenBinding {

    public final CoordinatorLayout root;
    public final ContentBinding contentBinding;

    /**
     * Only root and contentBinding survive construction.
     */
    public ScreenBinding(CoordinatorLayout root, FloatingActionButton floatingActionButton, Button button, Button button2, ResourceHelper resourceHelper, Button button3, AnnouncementsDBHelper announcementsDBHelper, ContentBinding contentBinding, ActionListBinding actionListBinding, MigrationHelper migrationHelper, AppHelper appHelper, FeatureFlags featureFlags) {
        this.root = root;
        this.contentBinding = contentBinding;
    }

}
