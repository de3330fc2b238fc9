/*
 * Bottom sheet callback that keeps a reporting fragment's arrow and padding in step with the
 * sheet. While the sheet slides, it rotates the arrow and swaps the arrow's accessibility delegate
 * at either end. On each state change, it records the state in the static BaseReportingFragment.U,
 * sets bottom padding on fragment.z, and then calls either q() or I().
 */
package app.reporting.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.instabug.bug.view.reporting.BaseReportingFragment;

import app.bugreport.core.CoreUtils;
import app.sdk.AppContextHolder;

import util.ViewBindingUtil;

import androidx.core.view.ViewCompat;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ImageView arrowView;
    public final BaseReportingFragment fragment;

    public SheetStateCallback(BaseReportingFragment fragment, ImageView arrowView) {
        this.fragment = fragment;
        this.arrowView = arrowView;
    }

    @Override
    public void onSlide(@NonNull View view, float v) {
        if (arrowView != null) {
            // Rotate the arrow depending on the current bottom sheet offset
            arrowView.setRotation(180 * (1 - v));

            if (CoreUtils.isAccessibilityEnabled()) {
                // Update the arrow accessibility
                if (v == 0) {
                    ViewCompat.setAccessibilityDelegate(arrowView, fragment.S);
                } else if (v == 1) {
                    ViewCompat.setAccessibilityDelegate(arrowView, fragment.R);
                }
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull View view, int i) {
        // U is written before the null check, so the state is recorded even when z is null.
        BaseReportingFragment.U = i;
        if (fragment.z == null) {
            return;
        }
        if (i == BottomSheetBehavior.STATE_COLLAPSED) {
            // Collapsed sets 0 dp of bottom padding and expanded sets 130 dp, converted to pixels;
            // other states keep the previous padding.
            fragment.z.setPadding(0, 0, 0, ViewBindingUtil.dpToPx(AppContextHolder.context, 0));
        } else if (i == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.z.setPadding(0, 0, 0, ViewBindingUtil.dpToPx(AppContextHolder.context, 130));
        }

        // q() runs while dragging if K is set, whenever J is set, or on collapse; otherwise I()
        // runs, for example on expand.
        if ((i == BottomSheetBehavior.STATE_DRAGGING && fragment.K) || fragment.J) {
            fragment.q();
        } else if (i == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.q();
        } else {
            fragment.I();
        }
    }
}
