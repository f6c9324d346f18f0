package app.parcel5

/**
 * How a travel-time area is measured: the same kinds as [SearchMethod].
 */
typealias TravelMethod = SearchMethod
