package app.map3

/**
 * The value the distance bar shows: the minutes of a travel-time area or the radius in meters of
 * a circle.
 */
sealed interface FilterBase {
    val value: Int
}

/** A travel-time area of [minutes]. */
data class AdDetailCompanion(val minutes: Int) : FilterBase {
    override val value: Int get() = minutes
}

/** A circle of [value] meters around the chosen position. */
data class DistanceRadius(override val value: Int) : FilterBase

typealias RadiusRange = DistanceRadius
