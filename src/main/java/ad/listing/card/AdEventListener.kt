package ad.listing.card

/** The screen that an ads list tells when the user scrolls it back to its top: [adlist.OnAdsListScrollListener]. */
typealias AdEventListener = adlist.OnAdsListScrollListener
