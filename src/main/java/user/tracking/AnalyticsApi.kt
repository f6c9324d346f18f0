package user.tracking

import app.item.DeeplinkEvent

/**
 * What the analytics manager offers the app: events to [track], and lists and property maps
 * handed to every tracker as they are.
 */
interface AnalyticsApi {

    fun sendList(list: List<*>?)

    fun sendParams(events: Map<*, *>?)

    fun track(event: DeeplinkEvent)
}
