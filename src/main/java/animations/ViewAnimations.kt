package animations

import android.animation.Animator
import android.view.View

/** The animations of the screens' views. */
object ViewAnimations {

    /**
     * Slides [view] up into its place from [fraction] of [distance] pixels below it; the caller
     * sets the delay and duration and starts it.
     */
    @JvmStatic
    fun slideIn(view: View, distance: Int, fraction: Float): Animator =
        view.slideAnimator(distance * fraction, 0f)
}
