/*
 * Switches nested and smooth scrolling on the activity's bottomSheetLayout as the bottom sheet
 * opens or closes, so its content scrolls only while fully expanded. Slide events are ignored.
 */
package app.jobdetails2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity

class BottomSheetStateListener(
  private val activity: MyNaqlasScheduledActivity
) : BottomSheetBehavior.BottomSheetCallback() {
  override fun onStateChanged(
    bottomSheet: View,
    newState: Int
  ) {
    // Other states, such as dragging or settling, leave the last setting in place.
    when (newState) {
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

  override fun onSlide(bottomSheet: View, slideOffset: Float) {

  }
}
