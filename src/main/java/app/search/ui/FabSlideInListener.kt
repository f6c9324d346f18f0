/*
 * When the observed animation starts, the fab animates its translationX back to 0 on a
 * fast-out-slow-in curve after startDelay. This undoes any sideways shift, such as the one
 * FabAnchorAnimationListener applies. The other callbacks do nothing.
 */
package app.search.ui

import android.animation.Animator
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton

class FabSlideInListener(
    val fab: ExtendedScrollFloatingActionButton,
    val duration: Long,
    val startDelay: Long
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        fab.animate().setStartDelay(startDelay).setDuration(duration).setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator()).translationX(0.0f)
    }
}
