package app.main.events

/**
 * The locality selection starts again from its search: [replace] drops the location chosen so far
 * and [destination] shows the close button in the search's toolbar.
 */
data class SetBottomSheetStateEvent(val replace: Boolean, val destination: Boolean) : UiEvent
