/*
 * Bottom-sheet listener with empty state-change and slide handlers; registering it changes nothing
 * about the sheet.
 */
package towing

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCallbackAlt : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {

    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

}
