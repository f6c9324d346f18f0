package app.events

import app.main.events.UiEvent

/**
 * The locality search is to be opened; [isFromSearchInput] tells whether it was asked for from the
 * search field.
 */
data class OpenLocalitySearch(val isFromSearchInput: Boolean) : UiEvent
