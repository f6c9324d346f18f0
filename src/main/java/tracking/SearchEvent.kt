package tracking

import app.item.DeeplinkEvent

/**
 * Tracked steps of the locality search.
 */
enum class SearchEvent : DeeplinkEvent {
    /** A locality suggestion was picked. */
    LOCALITY_SELECTED,
}
