/*
 * Sends animator callbacks to one of four owners chosen by kind: 0 a FeedbackBottomSheet, 1 a
 * MapSearchFragment, 2 a DrawOnMapFragment, and any other value an
 * AdDetailAdvertiserContactButtons. Inside each callback that acts for a kind, target is cast to
 * that kind's type, so a mismatched pair throws ClassCastException when such a callback fires.
 */
package app.search.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.drawing.DrawOnMapFragment
import app.helpers.ActionBarHelper
import app.mapsearch.MapSearchFragment
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

// Shared animator listener; kind selects which owner the callbacks act on.
class MultiAnimatorListener(
    val target: Any,
    val kind: Int,
) : Animator.AnimatorListener {

    companion object {
        /** A listener that runs [action] once the animation has ended, and does nothing else. */
        fun onEnd(action: () -> Unit): Animator.AnimatorListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                action()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0, 1, 2 -> {}
            else -> {
                val target = target as AdDetailAdvertiserContactButtons
                // On cancel, as on end, the buttons record their current top in lastTop.
                target.lastTop = target.top
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val target = target as FeedbackBottomSheet
                target.exitJob?.cancel(null)
                // Any earlier exit job is cancelled before the new one is stored, so a repeated
                // end replaces the previous job rather than leaving it running alongside.
                target.exitJob = ActionBarHelper.launch(target, FeedbackAnimationEndLambda(target, null))
            }

            1, 2 -> {}
            else -> {
                val target = target as AdDetailAdvertiserContactButtons
                target.lastTop = target.top
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {}
            1 -> {
                val target = target as MapSearchFragment
                // Showing the carousel also hides the ads and enables the back-press callback.
                // Nothing happens while isCarouselHidden is true.
                if (!target.isCarouselHidden) {
                    target.binding.carouselContainer.visibility = View.VISIBLE
                    target.setAdsVisibility(false)
                    target.backPressedCallback.isEnabled = true
                }
            }

            2 -> {
                val target = target as DrawOnMapFragment
                DrawOnMapFragment.Companion
                target.binding.bottomActionBar.visibility = View.VISIBLE
            }

            else -> (target as AdDetailAdvertiserContactButtons).visibility = View.VISIBLE
        }
    }
}
