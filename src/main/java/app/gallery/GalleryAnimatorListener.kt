/*
 * Shows or hides a gallery's overlay and item counter around an animation, with eventType choosing
 * which callback acts. A listener built with ON_ANIMATION_START makes both visible when the
 * animation starts, but only in portrait. One built with ON_ANIMATION_END hides them when it ends,
 * in any orientation. Each callback still calls the adapter's own method, so the other event
 * passes through untouched.
 */
package app.gallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.view.View
import app.logging.AppLogger
import it.mivenia.android.media.gallery.GalleryView

internal class GalleryAnimatorListener(private val galleryView: GalleryView, private val eventType: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (eventType) {
            ON_ANIMATION_END -> {
                super.onAnimationEnd(animation)
                AppLogger.debug("GalleryView", "onAnimationEnd")
                galleryView.binding.overlay.visibility = View.GONE
                galleryView.hideItemsCounter()
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (eventType) {
            ON_ANIMATION_START -> {
                super.onAnimationStart(animation)
                val isPortrait = galleryView.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                if (isPortrait) {
                    galleryView.binding.overlay.visibility = View.VISIBLE
                    galleryView.showItemsCounter()
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }

    companion object {
        /**
         * Any eventType other than these two makes both callbacks plain pass-throughs.
         */
        const val ON_ANIMATION_END = 0
        const val ON_ANIMATION_START = 1
    }
}
