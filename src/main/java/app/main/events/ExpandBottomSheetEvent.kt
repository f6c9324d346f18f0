package app.main.events

/** The zone screen closes the whole locality selection, going back to where it was opened from. */
data object ExpandBottomSheetEvent : UiEvent
