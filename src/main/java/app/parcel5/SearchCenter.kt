package app.parcel5

/**
 * A search around a map center: the same source as [SearchInThisArea].
 */
typealias SearchCenter = SearchInThisArea
