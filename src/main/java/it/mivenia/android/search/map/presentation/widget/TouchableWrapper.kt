package it.mivenia.android.search.map.presentation.widget

import touch.TouchListener

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import kotlin.jvm.JvmOverloads

class TouchableWrapper @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs, 0) {

    /**
     * A listener notified when a touch starts and ends.
     */
    private var touchListener: TouchListener? = null

    private val isTouchEnabled: Boolean = true

    /**
     * Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL notify the listener. Every other action
     * passes through without a callback. The event then always continues to the children.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!isTouchEnabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchListener?.onTouchStateChanged(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchListener?.onTouchStateChanged(false)
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Set a touch listener.
     */
    fun setOnTouchListener(listener: TouchListener) {
        // Only one listener is kept; a new one replaces the previous one. This overload takes a
        // TouchListener, not a View.OnTouchListener.
        this.touchListener = listener
    }
}
