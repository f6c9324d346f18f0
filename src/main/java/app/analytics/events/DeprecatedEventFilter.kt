/*
 * Removes analytics events whose names the app settings mark as deprecated. loadDeprecations
 * parses the deprecated-event JSON from the settings into two shared collections. deprecatedEvents
 * holds events to drop outright, and entries holds events that keep only some of their parameters.
 * filterEvents then deletes matching events from the caller's list in place and reads only
 * deprecatedEvents. Filtering does nothing until enabled is set, and each method returns early
 * while CrashReporter.isReported is true for it.
 */
package app.analytics.events

import app.context.AppContextProvider
import app.crash.CrashReporter
import app.helpers.SessionEvent
import app.ui.handlers.ContactCompanion
import app.ui.handlers.DefaultKeys
import org.json.JSONObject

object DeprecatedEventFilter {
    /**
     * Gates filterEvents only; loadDeprecations fills both collections whatever its value.
     */
    @JvmField
    var enabled: Boolean = false
    /**
     * Per-event lists of deprecated parameter names; filterEvents does not read them, so these
     * events stay in the list.
     */
    @JvmField
    val entries: ArrayList<DeprecatedEntry> = ArrayList()
    @JvmField
    val deprecatedEvents: HashSet<String> = HashSet()

    @JvmStatic
    fun filterEvents(events: ArrayList<SessionEvent>) {
        if (CrashReporter.isReported(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator avoids a ConcurrentModificationException, and the
            // caller's own list shrinks.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val sessionEvent = iterator.next()
                if (deprecatedEvents.contains(sessionEvent.eventName)) {
                    iterator.remove()
                }
            }
        } catch (th: Throwable) {
            CrashReporter.reportCrash(DeprecatedEventFilter::class.java, th)
        }
    }

    @Synchronized
    fun loadDeprecations() {
        if (CrashReporter.isReported(this)) {
            return
        }
        try {
            val settings = ContactCompanion.getAppSettings(AppContextProvider.getApplicationContext(), false)
            if (settings == null) {
                return
            }
            val deprecatedEventMetadata = settings.deprecatedEventConfig
            // A null or empty config returns before the clears, so the lists from the previous
            // load stay in force.
            if (deprecatedEventMetadata != null && deprecatedEventMetadata.length > 0) {
                val deprecatedEventJson = JSONObject(deprecatedEventMetadata)
                // Both entries and deprecatedEvents are cleared, so event names added by
                // earlier loads do not carry over into this one.
                entries.clear()
                deprecatedEvents.clear()
                // For {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} this loop
                // yields deprecatedEvents = {a} and one entry for b with params [x]; an event with
                // neither key gets an entry with an empty list.
                val keys: Iterator<*> = deprecatedEventJson.keys()
                while (keys.hasNext()) {
                    val next = keys.next() as String
                    val eventJson = deprecatedEventJson.getJSONObject(next)
                    if (eventJson != null) {
                        // A deprecated event is dropped entirely; otherwise only its listed parameters are deprecated
                        if (eventJson.optBoolean("is_deprecated_event")) {
                            deprecatedEvents.add(next)
                        } else {
                            val jSONArray = eventJson.optJSONArray("deprecated_param")
                            val arrayList = ArrayList<String>()
                            val deprecatedEntry = DeprecatedEntry()
                            deprecatedEntry.eventName = next
                            deprecatedEntry.deprecatedParams = arrayList
                            if (jSONArray != null) {
                                deprecatedEntry.deprecatedParams = DefaultKeys.jsonArrayToStringList(jSONArray)
                            }
                            entries.add(deprecatedEntry)
                        }
                    }
                }
            }
        } catch (unused: Exception) {
        } catch (th: Throwable) {
            // Only throwables that are not Exceptions reach this report; an Exception such as a
            // JSON error is caught above and ends the load, possibly after the lists were already
            // cleared.
            CrashReporter.reportCrash(this, th)
        }
    }
}
