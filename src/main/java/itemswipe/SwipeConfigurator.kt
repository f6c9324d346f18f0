package itemswipe

/**
 * How a row swiped away from a list is drawn: the background shown behind it and its label.
 */
typealias SwipeConfigurator = app.search.proximity.GeoHashProximityIterator
