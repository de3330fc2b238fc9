/*
 * Bottom sheet callback whose slide and state methods both do nothing, for when a callback is
 * required but no reaction is wanted.
 */
package app.jobdetails2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class NoOpBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
  override fun onSlide(
    bottomSheet: View,
    slideOffset: Float
  ) {
  }

  override fun onStateChanged(
    bottomSheet: View,
    newState: Int
  ) {
  }
}
