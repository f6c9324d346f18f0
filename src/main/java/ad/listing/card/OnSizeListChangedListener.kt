package ad.listing.card

/**
 * A host (activity or parent fragment) of an ads list that follows the number of its ads.
 */
interface OnSizeListChangedListener
