package analytics

import app.item.DeeplinkEvent

/**
 * The tracked link of the profile menu was opened.
 */
data object TrackingEvent : DeeplinkEvent
