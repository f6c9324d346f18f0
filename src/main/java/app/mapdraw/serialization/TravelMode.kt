package app.mapdraw.serialization

/**
 * How the travel-time area is travelled, as the travel-time request asks for it.
 */
enum class TravelMode {
    BIKE,
    FOOT,
    CAR
}
