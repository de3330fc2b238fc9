/*
 * Ties scrolling of the finished screen's bottom sheet content to the sheet state: nested and
 * smooth scrolling turn on when it expands and off when it collapses.
 */
package app.jobdetails2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity

class FinishedBottomSheetCallback(private val activity: MyNaqlasFinishedActivity): BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, state: Int) {
        // Other states, such as dragging, settling or half expanded, leave both flags as they
        // were.
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                activity.bottomSheetLayout.isNestedScrollingEnabled = true
                activity.bottomSheetLayout.isSmoothScrollingEnabled = true
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                activity.bottomSheetLayout.isNestedScrollingEnabled = false
                activity.bottomSheetLayout.isSmoothScrollingEnabled = false
            }
        }
    }
}
