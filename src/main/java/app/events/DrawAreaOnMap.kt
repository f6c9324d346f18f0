package app.events

import app.main.events.UiEvent

/**
 * The user chose to draw the search area on the map.
 */
object DrawAreaOnMap : UiEvent
