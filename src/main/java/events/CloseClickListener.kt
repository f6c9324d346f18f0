package events

import app.main.events.UiEvent

/** The locality screen closes and hands the search back to the screen that opened it. */
data object CloseClickListener : UiEvent
