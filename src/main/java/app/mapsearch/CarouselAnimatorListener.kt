/*
 * Listens to an animator for one of two owners chosen by constructor: a map-search fragment (mode
 * 0) or video controls (mode 1). In mode 1 the start callback fades a visible gallery toolbar to
 * the same alpha over 300 ms, and the end callback hides the controls after a fade to 0. In mode 0
 * only the end callback acts. Cancel and repeat do nothing.
 */
package app.mapsearch

import android.animation.Animator
import android.view.View
import app.ad.gallery.AdVideoGalleryFragment
import app.fragment.YouTubeControls
import app.sorting.AnimationUtils2

class CarouselAnimatorListener : Animator.AnimatorListener {
    val mode: Int
    val targetAlpha: Float
    val owner: Any

    /**
     * In mode 0 targetAlpha is never used as an alpha: it goes through dpToPx and becomes the map
     * padding.
     */
    constructor(carousel: MapSearchFragment, targetAlpha: Float) {
        this.mode = 0
        this.owner = carousel
        this.targetAlpha = targetAlpha
    }

    constructor(targetAlpha: Float, controls: YouTubeControls) {
        this.mode = 1
        this.owner = controls
        this.targetAlpha = targetAlpha
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {}
            else -> { val c = owner as YouTubeControls
                if (targetAlpha == 1f) {
                    // The controls are made visible at start so that a fade-in can be seen.
                    c.listener?.let { (it as AdVideoGalleryFragment).binding.toolbar.run { if (visibility == View.VISIBLE) animate()?.alpha(1f)?.setDuration(300)?.start() } }; c.binding.controlsRoot.visibility = View.VISIBLE
                } else {
                    c.listener?.let { (it as AdVideoGalleryFragment).binding.toolbar.run { if (visibility == View.VISIBLE) animate()?.alpha(0f)?.setDuration(300)?.start() } }
                }
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> { val c = owner as MapSearchFragment
                if (c.isCarouselHidden) {
                    // Runs only if the carousel was flagged hidden, then clears that flag and
                    // resets the list, ads, back handling and scroll position.
                    c.carouselAdapter.submitList(emptyList()); c.isCarouselHidden = false; c.binding.adsContainer.visibility = View.GONE; c.setAdsVisibility(true); c.backPressedCallback.isEnabled = false; c.binding.carousel.scrollToPosition(0); c.setMapPadding(AnimationUtils2.dpToPx(targetAlpha))
                }
            }
            else -> { val c = owner as YouTubeControls
                // The controls are hidden only after a fade to 0 ends, so the fade-out stays on
                // screen.
                if (targetAlpha == 0f) {
                    c.binding.controlsRoot.visibility = View.GONE
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }
}
