package tracking

import app.item.DeeplinkEvent

/** How a search was started, as the analytics record it. */
enum class SearchSource : DeeplinkEvent {
    /** With the search key of the keyboard. */
    KEYBOARD,
}
