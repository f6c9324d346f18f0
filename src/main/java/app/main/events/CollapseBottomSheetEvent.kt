package app.main.events

/** The zone screen goes back to the locality search it was opened from, keeping its input. */
data object CollapseBottomSheetEvent : UiEvent
