/*
 * Sets the bottom padding of MarineDetailsActivity's domestic recycler view to follow whichever
 * bottom sheet settles, so list items are not left under it. On collapse the padding is a fixed
 * dimension. On expansion it is the height of the layout that belongs to the sheet that expanded,
 * chosen by the sheet's view id. Expansion also forces the business details sheet open and
 * notifies the activity.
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
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity

class MarineDetailsPaddingCallback(private val activity: MarineDetailsActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        /* No-Op */
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // Collapse does not check which sheet collapsed; the same margin_80 offset is used for
            // all of them.
            STATE_COLLAPSED -> {
                activity.domesticRecyclerView.setPadding(0, 0, 0, activity.resources.getDimensionPixelOffset(R.dimen.margin_80))
            }
            STATE_EXPANDED -> {

                // Both calls run before the padding branch, so whatever the activity does in
                // onBottomSheetExpanded happens before the recycler padding changes.
                activity.businessDetailsBottomSheetBehavior.state = STATE_EXPANDED

                activity.onBottomSheetExpanded()

                // measuredHeight comes from the last measure pass, so it is zero if that layout
                // has not been measured yet. A sheet whose id is not listed leaves the padding
                // unchanged.
                when (bottomSheet.id){

                    R.id.domestic_commodity_bottom_sheet -> {
                        activity.domesticRecyclerView.setPadding(0, 0, 0, activity.commodityBottomSheetLayout.measuredHeight)
                    }
                    R.id.domestic_details_bottom_sheet -> {
                        activity.domesticRecyclerView.setPadding(0, 0, 0, activity.detailsBottomSheetLayout.measuredHeight)
                    }

                    R.id.domestic_truck_type_bottom_sheet -> {
                        activity.domesticRecyclerView.setPadding(0, 0, 0, activity.truckTypeBottomSheetLayout.measuredHeight)
                    }

                    R.id.marine_load_type_bottom_sheet -> {
                        activity.domesticRecyclerView.setPadding(0, 0, 0, activity.loadTypeBottomSheetLayout.measuredHeight)
                    }

                    R.id.shipping_line_bottom_sheet -> {
                        activity.domesticRecyclerView.setPadding(0, 0, 0, activity.shippingLineBottomSheetLayout.measuredHeight)
                    }

                    R.id.shipping_order_number_bottom_sheet -> {
                        activity.domesticRecyclerView.setPadding(0, 0, 0, activity.shippingOrderNumberBottomSheetLayout.measuredHeight)
                    }
                }
            }

            /* Ignored Non-Important States */
            STATE_DRAGGING,
            STATE_HALF_EXPANDED,
            STATE_HIDDEN,
            STATE_SETTLING -> Unit
        }
    }
}
