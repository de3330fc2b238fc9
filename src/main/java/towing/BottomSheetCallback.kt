/*
 * Bottom-sheet callback that ignores both slide and state-change events, so attaching it leaves
 * the sheet's behaviour unchanged.
 */
package towing

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }
}
