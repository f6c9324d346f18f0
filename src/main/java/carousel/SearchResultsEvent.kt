package carousel

/** An ad of the carousel of the map of the results: [adcarousel.CarouselAdItem]. */
typealias SearchResultsEvent = adcarousel.CarouselAdItem
