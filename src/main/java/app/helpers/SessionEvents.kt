package app.helpers

import java.io.ObjectStreamException
import java.io.Serializable

/**
 * The events kept on the device until they are sent, by the app and user they were logged for.
 * It is written to disk through [SerializedProxyEvents], which turns back into it when read.
 */
class SessionEvents(events: HashMap<*, *>) : Serializable {

    private val events = HashMap<EventKey, MutableList<Any?>>()

    init {
        for ((key, value) in events) {
            this.events[key as EventKey] = ArrayList(value as List<*>)
        }
    }

    /** Adds [appEvents] after the events kept for [key]. */
    fun addEvents(key: EventKey, appEvents: List<Any?>) {
        events.getOrPut(key) { ArrayList() }.addAll(appEvents)
    }

    /** The keys that events are kept for. */
    fun keySet(): Set<EventKey> = events.keys

    /** The events kept for [key], or null when there are none. */
    fun get(key: EventKey): List<Any?>? = events[key]

    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any = SerializedProxyEvents(HashMap(events))

    companion object {
        private const val serialVersionUID: Long = 20160629001L
    }
}
