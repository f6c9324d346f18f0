package mapevents

/** Markers that a map screen is asked to add. */
typealias MarkerEvent = app.metro.events.MarkerEvent
