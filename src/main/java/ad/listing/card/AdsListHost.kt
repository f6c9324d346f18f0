package ad.listing.card

/**
 * An activity that hosts an ads list container; the container expands the host's app bar when
 * the list changes.
 */
interface AdsListHost
