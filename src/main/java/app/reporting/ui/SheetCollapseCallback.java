package app.reporting.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.instabug.bug.view.reporting.BaseReportingFragment;

public class SheetCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BaseReportingFragment fragment;

    public SheetCollapseCallback(BaseReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlide(@NonNull View view, float v) {
        // No-Op
    }

    /**
     * Whatever state the sheet reaches, fragment.G is set to STATE_COLLAPSED. The reported
     * state is ignored, and sliding does nothing.
     */
    @Override
    public void onStateChanged(@NonNull View view, int i) {
        fragment.G.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
