// Stands in for the Facebook SDK's AppEventQueue (com.facebook.appevents): the events that wait to
// be sent, by access token and app id, and the executor that queues them. With no Facebook server
// here, a flush hands the events to the log and empties the queue.
package events

import android.util.Log
import app.helpers.AccessTokenAppIdPair
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppEventQueue {

    /** The events that wait to be sent. */
    @JvmField
    val eventStore = LinkedHashMap<AccessTokenAppIdPair, MutableList<AppEvent>>()

    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /** Queues [event] of [pair]. */
    @JvmStatic
    fun add(pair: AccessTokenAppIdPair, event: AppEvent) {
        synchronized(eventStore) { eventStore.getOrPut(pair) { ArrayList() }.add(event) }
    }

    /** Sends the queued events, which leave the queue. */
    @JvmStatic
    fun flush() {
        val events = synchronized(eventStore) { eventStore.values.flatten().also { eventStore.clear() } }
        if (events.isNotEmpty()) {
            Log.d(EventsLoggerState.tag, "Flushing ${events.size} app events: ${events.map { it.eventName }}")
        }
    }
}
