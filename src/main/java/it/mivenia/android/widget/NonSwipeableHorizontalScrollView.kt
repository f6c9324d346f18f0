/*
 * A horizontal scroll view that ignores all touch input, so it moves only when code scrolls it. In
 * right-to-left layouts it posts a full scroll to the right end, so the start of the content is in
 * view after the first layout.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import rtl.LayoutDirectionUtils

class NonSwipeableHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs, 0) {

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    init {

        if (LayoutDirectionUtils.isRtl(context.resources)) {
            post(Runnable { fullScroll(View.FOCUS_RIGHT) })
        }
    }
}
