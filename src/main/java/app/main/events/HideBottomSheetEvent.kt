package app.main.events

/** The zone screen goes back to the locality search it was opened from, which clears its input. */
data object HideBottomSheetEvent : UiEvent
