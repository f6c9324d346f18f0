package adlist

/** The list of ad cards: the same adapter as [ad.listing.card.AdAdapter]. */
typealias AdListAdapter = ad.listing.card.AdAdapter
