package app.parcel5

/**
 * A travel-time area as the source of a search's location: the same source as [Isocronous].
 */
typealias SearchIsocronous = Isocronous
