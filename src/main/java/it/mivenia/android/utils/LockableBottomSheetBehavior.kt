/*
 * Bottom sheet behavior whose touch and nested-scroll handling can be switched off at run time
 * through two flags. Each override either returns false or skips the superclass call when its flag
 * is off, so the sheet neither intercepts nor reacts to gestures. With both flags on, every call
 * defers to the standard behavior.
 */
package it.mivenia.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Subclass of [BottomSheetBehavior] that allows you to (programmatically) lock
 * (disable) drag and scroll on the container. Piggybacks on [BottomSheetBehavior].
 */
@Suppress("unused")
class LockableBottomSheetBehavior<V : View> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BottomSheetBehavior<V>(context, attrs) {

    /**
     * When false, touch interception, touch handling, pre-fling and nested pre-scroll and
     * stop-scroll are skipped, and nested scrolls are never started.
     */
    var dragEnabled = true
    /**
     * Checked only when a nested scroll starts. False keeps dragging by touch working but stops
     * scrolling content from moving the sheet.
     */
    var nestedScrollEnabled = true

    //region Override methods
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) = dragEnabled && super.onInterceptTouchEvent(parent, child, event)

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float) = dragEnabled && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Skipping the super call leaves consumed untouched, so the scrolling child receives the
        // whole dy.
        if (dragEnabled) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int) = dragEnabled && nestedScrollEnabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        // Skipped under the same flag that makes onStartNestedScroll return false.
        if (dragEnabled) super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) = dragEnabled && super.onTouchEvent(parent, child, event)
    //endregion
}
