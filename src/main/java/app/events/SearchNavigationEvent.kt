package app.events

import app.item.DeeplinkEvent

/** The user went back from the search results to the previous screen. */
enum class SearchNavigationEvent : DeeplinkEvent {
    BACK,
}
