package ad.detail.presenter2

/** The carousel of the similar ads at the bottom of the ad detail. */
typealias AdListSectionView = AdCarouselView
