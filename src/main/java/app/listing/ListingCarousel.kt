package app.listing

import app.ad.model.AdUiModel

/** The carousel of listing cards over a map: [currentPosition] is the card in view, -1 when none. */
interface ListingCarousel {

    val adapter: Adapter

    val currentPosition: Int

    /** The listings of the carousel: the one at a position, and what opens it. */
    interface Adapter {

        val onItemClick: (AdUiModel) -> Unit

        /** Told which image (by its index) of a listing's gallery is shown. */
        val onItemShown: (AdUiModel, Int) -> Unit

        fun itemAt(position: Int): AdUiModel?
    }
}
