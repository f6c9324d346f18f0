package tracking

import app.item.DeeplinkEvent

/**
 * Tracked steps of the locality search.
 */
enum class SearchEvent : DeeplinkEvent {
    /** A locality suggestion was picked. */
    LOCALITY_SELECTED,

    /** An address suggestion of the map's search field was picked. */
    AUTOCOMPLETE_CLICKED,

    /** The map's search field was cleared with its close button. */
    SEARCH_CLOSED,
}
