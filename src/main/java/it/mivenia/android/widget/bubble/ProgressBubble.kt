package it.mivenia.android.widget.bubble

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The label in a bubble that follows the thumb of a [BubbleSeekBar]. */
class ProgressBubble(context: Context) : AppCompatTextView(context) {

    private var fraction = 0f

    init {
        gravity = Gravity.CENTER
    }

    /** Centres the bubble over [fraction] of the width of its parent, from 0 to 1. */
    fun setProgress(fraction: Float) {
        this.fraction = fraction.coerceIn(0f, 1f)
        val parentWidth = (parent as? android.view.View)?.width ?: return
        translationX = (parentWidth * this.fraction - width / 2f).coerceIn(0f, (parentWidth - width).toFloat().coerceAtLeast(0f))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setProgress(fraction)
    }
}
