package app.listing.map

/** Builds the view model of the map of the saved ads: the same class as [MapFragmentLambda]. */
typealias StoreProducerLambda = MapFragmentLambda
