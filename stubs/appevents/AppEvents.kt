// Stands for the Facebook SDK's app events store (com.facebook.appevents: AppEvent,
// AppEventCollection's batch, SessionEventsState), which no registry here serves to this build.
package appevents

import app.helpers.AccessTokenAppIdPair
import attribution.AttributionInfo

/** One logged app event. */
class AppEvent

/** Events waiting to be stored, grouped by the access token and app they were logged for. */
class EventBatch(@JvmField val events: Map<AccessTokenAppIdPair, List<AppEvent>>)

/**
 * The events of one access token and app, kept with the device's attribution and anonymous id
 * until they are sent.
 */
class EventSession(
    @JvmField val attribution: AttributionInfo,
    @JvmField val anonymousId: String,
) {

    /** The events not sent yet. */
    @JvmField
    val events = ArrayList<AppEvent>()

    @Synchronized
    fun addEvent(event: AppEvent) {
        events.add(event)
    }
}
