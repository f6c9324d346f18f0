package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Reacts to an animation of [target], as [kind] says: kind 3 shows the view when its slide-in
 * starts, so that it slides in from out of sight.
 */
class AnimatorCallbacks(private val target: Any, private val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            3 -> (target as View).visibility = View.VISIBLE
            else -> throw IllegalArgumentException("No animator callbacks of kind $kind")
        }
    }
}
