/*
 * Keeps a screen's seven option bottom sheets in step with the bottom sheet this callback is
 * attached to. When that sheet settles collapsed or expanded, the first of the seven that is in
 * the opposite state is switched to match. The recycler view's bottom padding is then adjusted so
 * its last rows stay visible above the sheet. Only one of the seven is changed per callback, and
 * the check order decides which one.
 */
package app.callbacks3

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity

/**
 * Reads and changes the components and views of the activity it is given, so that activity must
 * have built all seven components before any state change arrives.
 */
internal class BottomSheetStateListener(val activity: RequestDrarolinDetailsActivity) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * The bottomSheet argument is not used; the branch depends only on newState and on the current
     * states of the seven component sheets. Dragging, settling, hidden and half-expanded states do
     * nothing.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // Collapsing collapses the first expanded component sheet and resets the padding to
            // the fixed margin_80 gap. Example: shipment type collapsed and truck type expanded
            // means the first test fails and truck type is collapsed.
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // Components are checked in a fixed order and the chain stops at the first match,
                // so if two sheets are expanded only the earlier one collapses on this event.
                if (activity.shipmentTypeComponent.getBottomSheetBehavior().state == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.shipmentTypeComponent.getBottomSheetBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
                    // Every collapse branch resets to the same margin_80 padding, whichever sheet
                    // was open.
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.resources.getDimensionPixelOffset(R.dimen.margin_80))
                } else if (activity.truckTypeComponent.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.truckTypeComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.resources.getDimensionPixelOffset(R.dimen.margin_80))
                } else if (activity.shipmentAccessoriesComponent.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.shipmentAccessoriesComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.resources.getDimensionPixelOffset(R.dimen.margin_80))
                } else if (activity.gartaFenComponent.getBottomSheetBehavior().state == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.gartaFenComponent.getBottomSheetBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.resources.getDimensionPixelOffset(R.dimen.margin_80))
                } else if (activity.loadTypeComponent.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.loadTypeComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.resources.getDimensionPixelOffset(R.dimen.margin_80))
                } else if (activity.weightComponent.weightBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.weightComponent.weightBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.resources.getDimensionPixelOffset(R.dimen.margin_80))
                } else if (activity.elsaTixComponent.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.elsaTixComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.resources.getDimensionPixelOffset(R.dimen.margin_80))
                }
            }
            // Expanding opens the first component sheet that is still collapsed and pads the list
            // by that sheet's measured height.
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Because shipment type comes first, it is the sheet that opens whenever it is
                // collapsed, even if a later sheet is the one expected.
                if (activity.shipmentTypeComponent.getBottomSheetBehavior().state == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.shipmentTypeComponent.getBottomSheetBehavior().state = BottomSheetBehavior.STATE_EXPANDED
                    // measuredHeight is the height from the last measure pass, and is 0 if the
                    // layout has not been measured yet, which leaves no bottom padding.
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.shipmentTypeComponent.shipmentBottomSheetLayout.measuredHeight)
                    // Called after the padding change in every expand branch so the activity can
                    // lay the screen out again. The collapse branches do not call it.
                    activity.refreshLayout()

                } else if (activity.truckTypeComponent.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.truckTypeComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.truckTypeComponent.truckLayout.measuredHeight)
                    activity.refreshLayout()

                } else if (activity.shipmentAccessoriesComponent.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.shipmentAccessoriesComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.shipmentAccessoriesComponent.shipmentAccessoriesBottomSheetLayout.measuredHeight)
                    activity.refreshLayout()

                } else if (activity.gartaFenComponent.getBottomSheetBehavior().state == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.gartaFenComponent.getBottomSheetBehavior().state = BottomSheetBehavior.STATE_EXPANDED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.gartaFenComponent.gartaFenBottomSheetLayout.measuredHeight)
                    activity.refreshLayout()

                } else if (activity.weightComponent.weightBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.weightComponent.weightBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.weightComponent.weightBottomSheetLayout.measuredHeight)
                    activity.refreshLayout()

                } else if (activity.loadTypeComponent.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.loadTypeComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.loadTypeComponent.loadTypeBottomSheetLayout.measuredHeight)
                    activity.refreshLayout()

                } else if (activity.elsaTixComponent.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    activity.elsaTixComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    activity.binding.contentBinding.recyclerView.setPadding(0, 0, 0,
                        activity.elsaTixComponent.elsaTixBottomSheetLayout.measuredHeight)
                    activity.refreshLayout()

                }
            }
        }
    }

    /**
     * Drag progress is ignored; only settled states are handled.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

}
