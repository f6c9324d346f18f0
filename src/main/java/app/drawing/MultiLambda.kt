package app.drawing

import android.content.res.TypedArray
import ad.listing.card.InfraListingViewHolder
import app.carousel.ImmoFlagCarousel
import androidx.lifecycle.SavedStateHandle
import areaagency.AreaAgencyModel
import it.mivenia.android.media.gallery.GalleryView
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import it.mivenia.android.onboarding.presentation.createViewModel

/**
 * The callbacks that screens hand to their views; [kind] picks the one that runs, and [target] is
 * the screen or view it runs on:
 * - 21: the gallery's selected item changed: its thumbnail is selected and scrolled into view;
 * - 24: the carousel of the agencies' flags reads its background drawables from the typed array;
 * - 31: an agency of the area's list was tapped: the list's holder hands it on with its position.
 */
class MultiLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        21 -> (target as GalleryView).scrollToItem(p1 as Int, true)
        24 -> {
            val backgrounds = p1 as TypedArray
            // Empty entries read as 0, which the carousel treats as no background.
            (target as ImmoFlagCarousel).backgroundDrawableResIds =
                IntArray(backgrounds.length()) { backgrounds.getResourceId(it, 0) }
        }
        31 -> {
            val holder = target as InfraListingViewHolder
            holder.onAgencyClick(p1 as AreaAgencyModel, holder.bindingAdapterPosition)
        }
        // The onboarding screen's view model, built on the saved state handle that it is given.
        46 -> (target as OnBoardingActivity).createViewModel(p1 as SavedStateHandle)
        else -> throw IllegalArgumentException("No callback of kind $kind")
    }
}
