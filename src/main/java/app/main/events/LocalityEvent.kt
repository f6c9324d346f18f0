package app.main.events

import app.item.DeeplinkEvent

/**
 * Tracked when the search field of the search-mode screen is clicked to open the locality search.
 */
object LocalityEvent : DeeplinkEvent
