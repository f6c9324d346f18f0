/*
 * Animator listener that finishes the map card's slide animations for ListingMapFragment: kind 0
 * handles hiding the card and any other kind handles showing it. After either slide it calls
 * MapUtils.applyPadding with the fragment's pendingCount and a MapFragmentLambda of kind 0, which
 * writes its Int result back into pendingCount.
 */
package app.listing.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.map.MapUtils

internal class AnimationEndListener(val fragment: ListingMapFragment, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val fragment = fragment
                // Gallery input stays off while the card is hidden.
                fragment.mapContainer.visibility = View.GONE
                fragment.listingView.value.setGalleryUserInputEnabled(false)
                fragment.googleMap?.let { googleMap ->
                    val focusedBounds = fragment.pendingCount
                    val padding = 0
                    val callbacks = MapFragmentLambda(fragment, 0)
                    MapUtils.applyPadding(
                        googleMap,
                        focusedBounds,
                        padding,
                        callbacks,
                    )
                }
            }
            else -> {
                super.onAnimationEnd(animation)
                val fragment = fragment
                // The padding is the card's height plus 4, so a card 300 pixels tall gives 304;
                // the hide path passes 0 instead.
                val marginPx = fragment.mapContainer.height + 4
                fragment.googleMap?.let { googleMap ->
                    val focusedBounds = fragment.pendingCount
                    val padding = marginPx
                    val callbacks = MapFragmentLambda(fragment, 0)
                    MapUtils.applyPadding(
                        googleMap,
                        focusedBounds,
                        padding,
                        callbacks,
                    )
                }
            }
        }
    }

    /**
     * Only kind 1 acts at the start; the hide kind waits for the end so the card stays visible
     * while it slides out.
     */
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            1 -> {
                val fragment = fragment
                // Setting it when the animation starts makes the card visible
                // while it slides in.
                fragment.mapContainer.visibility = View.VISIBLE
                fragment.listingView.value.setGalleryUserInputEnabled(true)
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
