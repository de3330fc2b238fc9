/*
 * Turns nested scrolling of the in-progress screen's detailsLayout on only when its bottom sheet
 * is fully expanded, and off when it collapses or rests half expanded.
 */
package app.jobdetails2

import android.os.Build
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity

class InProgressBottomSheetCallback(private val activity: MyNaqlasInProgressActivity): BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, state: Int) {
        // View.setNestedScrollingEnabled exists only from API 21, so older devices skip all state
        // handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {activity.detailsLayout.isNestedScrollingEnabled = true}
            BottomSheetBehavior.STATE_COLLAPSED -> {activity.detailsLayout.isNestedScrollingEnabled = false}
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {activity.detailsLayout.isNestedScrollingEnabled = false}
        }
    }
}
