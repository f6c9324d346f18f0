package app.events

import app.main.events.UiEvent

/**
 * The user chose to search around a position drawn on the map.
 */
object DrawAroundPositionOnMap : UiEvent
