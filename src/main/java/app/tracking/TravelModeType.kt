package app.tracking

/**
 * The kind of search area the user picked on the around-position map: a plain circle, or the area
 * reached in a given time by car, by bike or on foot.
 */
enum class TravelModeType {
    CAR,
    BIKE,
    FOOT,
    CIRCLE
}
