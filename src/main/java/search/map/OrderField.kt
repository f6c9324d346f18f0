package search.map

/** How the ads of a map search are ordered when the server groups them. */
enum class OrderField {
    /** The server's default order. */
    DEFAULT
}
