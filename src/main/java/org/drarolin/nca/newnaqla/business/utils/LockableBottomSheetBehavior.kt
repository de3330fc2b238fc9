/*
 * Every gesture hook below either returns false or has an empty body, so CoordinatorLayout never
 * hands a drag, nested scroll or fling to the base class's sheet-moving logic. The state setters
 * are inherited and not overridden, so code can still expand, collapse or hide the sheet.
 */
package org.drarolin.nca.newnaqla.business.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behavior that ignores touch and nested scroll events, so the sheet can't be dragged.
 */
class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is named
     * in a layout attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Returning false means the parent never takes the gesture from the sheet, so the sheet's
     * children still get their touches.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }

    /**
     * Declining here means the coordinator does not route the rest of this nested scroll to this
     * behavior.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout,
                                     child: V,
                                     directTargetChild: View,
                                     target: View,
                                     axes: Int,
                                     type: Int): Boolean {
        return false
    }

    /**
     * consumed is left untouched, so the scrolling child keeps the whole dy.
     */
    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout,
                                   child: V,
                                   target: View,
                                   dx: Int,
                                   dy: Int,
                                   consumed: IntArray,
                                   type: Int) {
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout,
                                  child: V,
                                  target: View,
                                  velocityX: Float,
                                  velocityY: Float): Boolean {
        return false
    }

    /**
     * The empty body keeps the base class from settling the sheet to a new position when a scroll
     * ends.
     */
    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
    }
}
