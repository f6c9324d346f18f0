package app.searchstate

/** The state of a search screen: the session of the search being edited. */
interface SearchUiState {

    fun session(): Session

    /** The search being edited, through its [query]. */
    interface Session {
        fun query(): Query
    }

    /** The filters of the search, as the request parameters of a search. */
    interface Query {
        val params: Map<String, Any?>
    }
}
