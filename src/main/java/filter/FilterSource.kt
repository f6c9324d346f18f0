package filter

/**
 * Where a filter's values come from: a numeric range ([RANGE], also named [NUMERIC]), the app
 * itself ([INTERNAL], also named [NONE]) or a static list of element ids ([STATIC], also named
 * [IDS]). [key] names it in a picker's parameters.
 */
enum class FilterSource(val key: String) {
    RANGE("numeric"),
    INTERNAL("none"),
    STATIC("ids");

    companion object {
        @JvmField
        val NUMERIC = RANGE

        @JvmField
        val NONE = INTERNAL

        @JvmField
        val IDS = STATIC
    }
}
