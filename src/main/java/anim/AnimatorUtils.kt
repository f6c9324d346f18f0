package anim

import android.animation.ObjectAnimator
import android.view.View

/**
 * Builds the animators of the views.
 */
object AnimatorUtils {

    /** Moves [view] vertically from [from] to [to] pixels off its place. */
    @JvmStatic
    fun createTranslationYAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to)
}
