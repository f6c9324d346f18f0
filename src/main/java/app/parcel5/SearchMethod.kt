package app.parcel5

/**
 * How a travel-time area is measured: a plain circle around the point, or the time it takes by
 * car, by bike or on foot. It is kept by name in a parcel.
 */
enum class SearchMethod {
    CIRCLE,
    CAR,
    BIKE,
    FOOT
}
