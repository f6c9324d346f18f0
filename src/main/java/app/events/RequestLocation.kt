package app.events

import app.main.events.UiEvent

/**
 * The user chose to search around the current position: the device location is asked for.
 */
object RequestLocation : UiEvent
