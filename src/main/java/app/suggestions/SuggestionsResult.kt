package app.suggestions

/** The suggestion rows to show under [label]. */
data class SuggestionsResult(val items: List<Any?>, val label: String?)
