package app.destinations

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet callback that ignores slide and state changes.
 */
class SilentBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Both overrides are required by the abstract callback; their empty bodies make every event a
     * no-op.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {}
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
