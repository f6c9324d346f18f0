package app.events

import app.main.events.UiEvent

/**
 * The user asked to see all the recent searches.
 */
object ShowAllRecentSearches : UiEvent
