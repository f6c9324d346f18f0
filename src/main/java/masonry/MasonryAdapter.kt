package masonry

/** The adapter of the image grid (kind 1): [ad.detail.presenter2.ListingAdapter]. */
typealias MasonryAdapter = ad.detail.presenter2.ListingAdapter
