package app.map3

/**
 * The search area drawn on the map around the chosen position: a circle, a travel-time polygon, or
 * nothing yet.
 */
sealed interface LoadType

/**
 * No area is drawn; the shapes on the map are removed.
 */
data object ErrorTypeState : LoadType
