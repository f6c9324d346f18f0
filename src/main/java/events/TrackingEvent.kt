package events

import app.item.DeeplinkEvent

/** Steps of the first start that are tracked. */
enum class TrackingEvent : DeeplinkEvent {
    /** The user went through the onboarding to its end. */
    ONBOARDING_FINISHED,
}
