// Stands in for the Facebook SDK's AppEventsLogger.FlushBehavior (com.facebook.appevents): when
// the logged events are sent.
package events

enum class FlushBehavior {
    AUTO,
    EXPLICIT_ONLY,
}
