package app.ad2

data class SortMapping(
    val orderField: String,
    val orderDirection: String
) {
    /**
     * The output uses the short request keys "of" and "od" instead of the property names.
     */
    override fun toString(): String = "Mapping(of=$orderField, od=$orderDirection)"
}
