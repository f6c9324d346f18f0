package app.main.events

/**
 * The drawn area goes back to the screen that asked for it, with the camera it was drawn at: the
 * same event as [BackWithLocation].
 */
typealias LocationResultEvent = BackWithLocation

/** The area chosen on the map, as the around-position screen's collector names it. */
typealias LocationSelectedEvent = BackWithLocation
