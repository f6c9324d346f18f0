// Stands in for the coordinates event that Compose hands a placed layout's callback.
package app.callbacks

/** What the placed layout reports. */
interface Event

/** The event as the placed callback receives it. */
class EventWrapper(@JvmField val event: Event)
