package filter

interface FilterItem {
    val id: String

    /**
     * The name as a function of the filter state rather than a ready string.
     */
    val name: (FilterStateHolder) -> Any?
}
