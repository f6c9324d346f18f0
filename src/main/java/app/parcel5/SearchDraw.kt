package app.parcel5

/**
 * A search in an area drawn on the map: the same source as [Draw].
 */
typealias SearchDraw = Draw
