package app.events

import app.item.DeeplinkEvent

/**
 * The login screen came back to the foreground.
 */
data object LoginResumedEvent : DeeplinkEvent
