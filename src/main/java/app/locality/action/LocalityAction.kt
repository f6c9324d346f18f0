package app.locality.action

/**
 * The locality search is asked for from the search-mode screen; [isFromSearchInput] tells whether
 * the search field was clicked.
 */
data class LocalityAction(val isFromSearchInput: Boolean)
