package app.mapsearch

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout

/**
 * Slides the carousel of ads in from the bottom of the map and keeps its height clear on the map,
 * hiding the map buttons meanwhile. [MapSearchFragment.hideCarousel] plays the same animation
 * back; when that ends, [CarouselAnimatorListener] clears the carousel and gives the map back the
 * padding it had before.
 */
fun MapSearchFragment.showCarousel() {
    if (isAdsVisible) return
    val container = binding.adsContainer
    val previousPaddingDp = mapPadding / resources.displayMetrics.density
    isCarouselHidden = false
    container.visibility = View.VISIBLE
    setAdsVisibility(false)
    backPressedCallback.isEnabled = true
    // Tells the parent fragment, as hideCarousel does, whether the carousel is visible.
    parentFragmentManager.setFragmentResult("map_request_key", bundleOf("carousel_visibility_bundle_key" to true))
    container.doOnLayout {
        carouselAnimator?.removeAllListeners()
        carouselAnimator = ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, container.height.toFloat(), 0f).apply {
            addListener(CarouselAnimatorListener(this@showCarousel, previousPaddingDp))
            start()
        }
        setMapPadding(container.height)
    }
}
