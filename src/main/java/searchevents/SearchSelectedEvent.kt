package searchevents

import app.item.DeeplinkEvent

/** The user picked [selected] in a list of choices, such as a saved search or a sorting. */
data class SearchSelectedEvent(val selected: Any?) : DeeplinkEvent
