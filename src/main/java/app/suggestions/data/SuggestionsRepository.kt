package app.suggestions.data

/**
 * Where suggestions come from.
 */
interface SuggestionsRepository {

    /** The suggestions matching the typed [query]. */
    suspend fun resolve(query: String): Any?

    /** The suggestion rows for a [source] and the [selection] made in it, narrowed by [text] and [filters]. */
    suspend fun loadSuggestions(source: List<Any?>, selection: List<Any?>, text: String?, filters: Any?): List<Any?>
}
