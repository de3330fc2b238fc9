/*
 * Makes a state change on one of MarineDetailsActivity's bottom sheets change at most one other
 * sheet of the activity. It reads and writes the activity's six BottomSheetBehavior properties
 * directly, so those must be set up before any state change reaches it. Sliding is ignored, and
 * only the collapsed and expanded states cause any action.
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
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity

class BottomSheetExclusivityCallback(private val activity: MarineDetailsActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        /* No-Op */
    }

    /**
     * The sheet passed in is never inspected. The choice depends only on the new state and on the
     * current states of the activity's sheets. Because this when is a statement, a state value
     * that is not listed falls through with no effect.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            STATE_COLLAPSED -> {
                // A when with no subject stops at its first true branch, so only the first
                // expanded sheet in this fixed order is collapsed. For example, if both the
                // shipping line and details sheets are expanded, only the shipping line sheet
                // collapses on this event. If none is expanded, nothing changes.
                when {
                    activity.shippingLineBottomSheetBehavior.state == STATE_EXPANDED -> {
                        activity.shippingLineBottomSheetBehavior.state = STATE_COLLAPSED
                    }
                    activity.shippingOrderNumberBottomSheetBehavior.state == STATE_EXPANDED -> {
                        activity.shippingOrderNumberBottomSheetBehavior.state = STATE_COLLAPSED
                    }
                    activity.detailsBottomSheetBehavior.state == STATE_EXPANDED -> {
                        activity.detailsBottomSheetBehavior.state = STATE_COLLAPSED
                    }
                    activity.commodityBottomSheetBehavior.state == STATE_EXPANDED -> {
                        activity.commodityBottomSheetBehavior.state = STATE_COLLAPSED
                    }
                    activity.truckTypeBottomSheetBehavior.state == STATE_EXPANDED -> {
                        activity.truckTypeBottomSheetBehavior.state = STATE_COLLAPSED
                    }
                    activity.loadTypeBottomSheetBehavior.state == STATE_EXPANDED -> {
                        activity.loadTypeBottomSheetBehavior.state = STATE_COLLAPSED
                    }
                }
            }
            STATE_EXPANDED -> {
                // Works like the collapse branch: the first sheet in the same order that is
                // currently collapsed is expanded. The sheet that just expanded is no longer
                // collapsed, so it is skipped and the next collapsed one is chosen. Sheets that
                // are hidden, half expanded or moving are never picked.
                when {
                    activity.shippingLineBottomSheetBehavior.state == STATE_COLLAPSED -> {
                        activity.shippingLineBottomSheetBehavior.state = STATE_EXPANDED
                    }
                    activity.shippingOrderNumberBottomSheetBehavior.state == STATE_COLLAPSED -> {
                        activity.shippingOrderNumberBottomSheetBehavior.state = STATE_EXPANDED
                    }
                    activity.detailsBottomSheetBehavior.state == STATE_COLLAPSED -> {
                        activity.detailsBottomSheetBehavior.state = STATE_EXPANDED
                    }
                    activity.commodityBottomSheetBehavior.state == STATE_COLLAPSED -> {
                        activity.commodityBottomSheetBehavior.state = STATE_EXPANDED
                    }
                    activity.truckTypeBottomSheetBehavior.state == STATE_COLLAPSED -> {
                        activity.truckTypeBottomSheetBehavior.state = STATE_EXPANDED
                    }
                    activity.loadTypeBottomSheetBehavior.state == STATE_COLLAPSED -> {
                        activity.loadTypeBottomSheetBehavior.state = STATE_EXPANDED
                    }
                }
            }

            /* Ignore Non-Pertinent States */
            STATE_HALF_EXPANDED,
            STATE_HIDDEN,
            STATE_DRAGGING,
            STATE_SETTLING -> Unit
        }
    }
}
