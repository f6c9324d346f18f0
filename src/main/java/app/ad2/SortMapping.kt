package app.ad2

data class SortMapping(
    val orderField: String,
    val orderDirection: String
) {
    /** The field that the search is ordered by ("of"). */
    val field: String get() = orderField

    /** The direction of the order ("od"). */
    val sortOrder: String get() = orderDirection

    /**
     * The output uses the short request keys "of" and "od" instead of the property names.
     */
    override fun toString(): String = "Mapping(of=$orderField, od=$orderDirection)"
}
