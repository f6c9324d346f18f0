/*
 * Drives a view's height from an integer ValueAnimator. Each value below maxHeight sets that exact
 * height, and once the value reaches maxHeight the height switches to WRAP_CONTENT.
 */
package app.common.util

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class HeightAnimatorListener(
    val target: View,
    val maxHeight: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val layoutParams = target.layoutParams
        if (maxHeight > value) {
            layoutParams.height = value
            target.layoutParams = layoutParams
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            target.layoutParams = layoutParams
        }
    }
}
