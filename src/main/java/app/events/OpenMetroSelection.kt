package app.events

import app.main.events.UiEvent

/**
 * The user chose to pick metro stations.
 */
object OpenMetroSelection : UiEvent
