package events

import app.helpers.EventKey
import app.helpers.EventsState

/** The events logged in this session and not stored yet, by the app and user they were logged for. */
class PendingEvents(states: Map<EventKey, EventsState>) {

    private val states = HashMap(states)

    /** The keys that events were logged for. */
    fun keySet(): Set<EventKey> = states.keys

    /** The events of [key], or null when none were logged for it. */
    fun get(key: EventKey): EventsState? = states[key]
}
