package app.destinations

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet callback that ignores slide and state changes.
 */
class IdleBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Empty overrides satisfy the abstract callback without reacting to any sheet movement or
     * state.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {}
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
