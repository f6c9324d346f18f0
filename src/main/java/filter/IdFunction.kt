package filter

/**
 * Mode 0 yields the value wrapped in a one-element list; any other mode yields the value itself.
 */
class IdFunction(val value: String, val mode: Int) : (FilterStateHolder, Map<String, Any?>) -> Any {
    override fun invoke(state: FilterStateHolder, map: Map<String, Any?>): Any {
        return when (mode) {
            // Setting's default keys use mode 0, so they resolve to a list.
            0 -> listOf(value)
            else -> value
        }
    }
}
