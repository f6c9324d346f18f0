package app.events

import app.item.DeeplinkEvent

/**
 * The publication web page reached the page of the contacts that the user's ads received.
 */
data object ContactCompanion : DeeplinkEvent
