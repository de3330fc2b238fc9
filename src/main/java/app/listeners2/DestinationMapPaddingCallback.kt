/*
 * Sets the bottom padding of DestinationMapActivity's Google map as a bottom sheet changes state.
 * The map's content and controls are pushed up only while the sheet is fully expanded, and every
 * other listed state resets the padding to zero.
 */
package app.listeners2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import org.drarolin.nca.R
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity

class DestinationMapPaddingCallback(private val activity: DestinationMapActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        /* No-Op */
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // map is nullable, so each branch does nothing until the activity has a map. Unlisted
        // state values are ignored.
        when (newState){
            STATE_COLLAPSED -> {
                activity.map?.setPadding(0, 0, 0, 0)
            }
            STATE_DRAGGING -> {
                activity.map?.setPadding(0, 0, 0, 0)
            }
            // The padding is the pixel offset of the margin_240 dimension, not the sheet's
            // measured height, so it stays the same even if the sheet's content changes size.
            STATE_EXPANDED -> {
                activity.map?.setPadding(0, 0, 0, activity.resources.getDimensionPixelOffset(R.dimen.margin_240))
            }
            STATE_HALF_EXPANDED -> {
                activity.map?.setPadding(0, 0, 0, 0)
            }
            STATE_HIDDEN -> {
                activity.map?.setPadding(0, 0, 0, 0)
            }
            STATE_SETTLING -> {
                activity.map?.setPadding(0, 0, 0, 0)
            }
        }
    }
}
