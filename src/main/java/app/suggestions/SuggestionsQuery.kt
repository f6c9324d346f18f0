package app.suggestions

/**
 * What the suggestions are asked for: the typed [text] (ignored when [ignoreText] is set), the
 * [source] the user started from, the [selection] made so far, the [filters] in force and the
 * [label] the result is shown under.
 */
data class SuggestionsQuery(
    val text: String?,
    val ignoreText: Boolean,
    val source: List<Any?>,
    val selection: List<Any?>,
    val filters: Any?,
    val label: String?,
)
