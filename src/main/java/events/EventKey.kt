package events

/** The key that an event's value is kept under, by its [name]. */
data class EventKey(val name: String)
