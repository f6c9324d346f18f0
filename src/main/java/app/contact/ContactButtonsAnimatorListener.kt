/*
 * Drives the visibility of two sets of contact buttons around an animation, as chosen by
 * animationMode. Mode 0 shows the primary buttons when the animation starts. At its end, mode 0
 * clears their isAnimating flag and shows both sets. Any other mode makes the primary buttons
 * INVISIBLE at the start, so they keep their space, and then hides both sets and clears the flag
 * at the end.
 */
package app.contact

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.isVisible
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

class ContactButtonsAnimatorListener(
    private val primaryButtons: AdDetailAdvertiserContactButtons,
    private val secondaryButtons: AdDetailAdvertiserContactButtons,
    private val animationMode: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (animationMode) {
            0 -> {
                super.onAnimationStart(animation)
                primaryButtons.visibility = View.VISIBLE
            }
            else -> {
                super.onAnimationStart(animation)
                primaryButtons.visibility = View.INVISIBLE
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (animationMode) {
            0 -> {
                super.onAnimationEnd(animation)
                primaryButtons.isAnimating = false
                primaryButtons.isVisible = true
                secondaryButtons.isVisible = true
            }
            else -> {
                super.onAnimationEnd(animation)
                secondaryButtons.isVisible = false
                primaryButtons.isVisible = false
                primaryButtons.isAnimating = false
            }
        }
    }
}
