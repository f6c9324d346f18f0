package tracking

import app.item.DeeplinkEvent

/**
 * The contact form of an ad was opened.
 */
data object EmptyEvent : DeeplinkEvent
