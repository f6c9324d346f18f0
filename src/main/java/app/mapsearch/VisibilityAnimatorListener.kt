/*
 * Animator listener that ties a TextView's visibility to an animation. Mode 0 hides the view once
 * the animation ends, and any other mode shows it as the animation starts. Cancel and repeat
 * events are ignored.
 */
package app.mapsearch

import android.animation.Animator
import android.widget.TextView
import androidx.core.view.isVisible

class VisibilityAnimatorListener(val view: TextView, val mode: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            // In mode 0 the view keeps its current visibility while the animation runs.
            0 -> {
            }

            else -> {
                view.isVisible = true
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                view.isVisible = false
            }

            else -> {
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
