package app.helpers

/** The events logged for one [EventKey] that were not sent yet, oldest first. */
class EventsState(events: List<Any?>) {

    private val pending = ArrayList(events)

    /** The events kept, oldest first. */
    fun events(): List<Any?> = ArrayList(pending)
}
