package app.search.ui

/**
 * Receives the clicks on the "show all" button of an expandable table, the one that reveals the
 * rows hidden over the line limit.
 */
fun interface CheckboxGroupViewModelState {
    fun onShowMoreClick()
}
