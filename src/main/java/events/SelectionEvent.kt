package events

import app.item.DeeplinkEvent

/**
 * A choice made on a selection list that is tracked: a metro station was selected.
 */
enum class SelectionEvent : DeeplinkEvent {
    STATION_SELECTED
}
