package app.suggestions.ui

/**
 * The header row of a suggestions list: its [title], whether the selection is still the one the
 * user started from, and whether the header is checked.
 */
data class SuggestionsHeader(val title: String?, val selectionUnchanged: Boolean, val isChecked: Boolean)
