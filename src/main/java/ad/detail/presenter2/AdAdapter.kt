package ad.detail.presenter2

/** The adapter of the carousel's ad cards: the same as [ad.listing.card.AdAdapter]. */
typealias AdAdapter = ad.listing.card.AdAdapter
