/*
 * Zooms every child of the frame by pinching: each scale step multiplies the running scale, which
 * is clamped between 1 and 4, copied onto each child's scaleX and scaleY, then reported to the
 * listener.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * A frame whose image the user zooms by pinching, between its own size and four times that.
 * [onScaleImageListener] hears every new scale.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var onScaleImageListener: ((Float) -> Unit)? = null

    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // A scale of 3.5 times a step of 1.5 gives 5.25, which is clamped to 4.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    scaleX = scale
                    scaleY = scale
                }
            }
            onScaleImageListener?.invoke(scale)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning true keeps the later events of the gesture coming to the detector.
        return true
    }
}
