package it.mivenia.android.ad.collection.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Keeps touch events away from its children while [interceptTouchEnabled] is true.
 */
class BlockDescendantsConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {
    var interceptTouchEnabled = true

    /**
     * Returning true intercepts each gesture from its down event, so children receive nothing.
     * Because the flag starts true, children stay blocked until it is cleared.
     */
    override fun onInterceptTouchEvent(e: MotionEvent) = interceptTouchEnabled
}
