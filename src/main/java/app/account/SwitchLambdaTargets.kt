package app.account

import app.listing.ListingCarousel
import app.search.suggestions.SearchTypeFilter
import databinding.ListingViewMapBinding
import features.FeatureTableAdapter
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.widget.GalleryCounterView
import it.mivenia.android.widget.ListingViewMap

/*
 * The names under which SwitchLambda's branches reach the members of their targets.
 */

/** The gallery counter of a listing card. */
internal val ListingViewMapBinding.galleryCounter: GalleryCounterView
    get() = galleryCounterView

/** Shows [position] (the index of the image in view) on the counter. */
internal fun GalleryCounterView.setCurrent(position: Int) = showPosition(position)

/** The carousel that the card belongs to, told of what the card shows. */
internal val ListingViewMap.listener: ListingCarousel?
    get() = itemSelectionListener

/** What a click on one of the properties (a coworking space's portions) of the table opens. */
internal val FeatureTableAdapter.onCoworkingClick: (Ad) -> Unit
    get() = { onItemClick?.onSubPropertyClicked(it) }

/** Whether the search-mode screen offers drawing the area on the map (the mode at ordinal 3). */
internal var SearchTypeFilter.drawAreaEnabled: Boolean
    get() = includeThirdType
    set(value) {
        includeThirdType = value
    }

/** Whether the search-mode screen offers the metro selection (the mode at ordinal 4). */
internal var SearchTypeFilter.metroEnabled: Boolean
    get() = includeFourthType
    set(value) {
        includeFourthType = value
    }

/** The flags' helper that gives the search modes to offer. */
internal var SearchTypeFilter.dependencies: Any?
    get() = helper
    set(value) {
        helper = value
    }
