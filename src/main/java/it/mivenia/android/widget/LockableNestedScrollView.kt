/*
 * A NestedScrollView that can stop reacting to touch through the scrollable flag. When the flag is
 * false, it neither intercepts nor handles touches, so the events go to its children, while
 * scrolling from code still works.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose touch scrolling can be locked
 */
class LockableNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NestedScrollView(context, attrs, 0) {

    var scrollable: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return scrollable && super.onTouchEvent(motionEvent)
    }
}
