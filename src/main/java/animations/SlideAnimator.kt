package animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * Slides this view vertically: its translationY goes from [from] to [to] pixels.
 */
fun View.slideAnimator(from: Float, to: Float): Animator =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, from, to)
