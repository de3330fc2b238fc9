/*
 * Lets a bottom sheet report its usual states without reacting to them, except that the half
 * expanded state throws NotImplementedError out of the callback.
 */
package app.listeners2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class HiddenStateCallback: BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // STATE_HIDDEN has no branch, so it falls through this statement and is ignored like the
        // listed states.
        when (newState) {
            /* Unrepresented States */
            BottomSheetBehavior.STATE_HALF_EXPANDED ->
                throw NotImplementedError()

            /* Ignore Represented States */
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING -> Unit
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        /* No-Op */
    }
}
