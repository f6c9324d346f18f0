package filters

/**
 * What a listing page is fetched by: the [query] parameters of a search and the [area] searched,
 * if the search has one.
 */
class FetchParams(val query: Map<String, String>, val area: Area?) {

    /** A searched area, known to the server by its identifier. */
    class Area(private val id: String) {
        fun identifier(): String = id
    }
}
