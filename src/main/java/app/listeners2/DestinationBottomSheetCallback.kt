/*
 * Ties the visibility of the three floating action buttons in DestinationMapActivity's binding to
 * a bottom sheet's state. All three are shown when the sheet is expanded and removed from layout
 * (GONE) when it is hidden.
 */
package app.listeners2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity

class DestinationBottomSheetCallback(private val activity: DestinationMapActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        /* No-Op */
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // Only expanded and hidden change anything. Collapsed, dragging, settling and half
            // expanded leave the buttons as the last of those two states set them.
            STATE_EXPANDED -> {
                activity.binding.primaryFab.visibility = View.VISIBLE
                activity.binding.secondaryFab.visibility = View.VISIBLE
                activity.binding.tertiaryFab.visibility = View.VISIBLE
            }

            STATE_HIDDEN -> {
                activity.binding.primaryFab.visibility = View.GONE
                activity.binding.secondaryFab.visibility = View.GONE
                activity.binding.tertiaryFab.visibility = View.GONE
            }
        }
    }
}
