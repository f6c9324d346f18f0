package pairs

import filter.FilterStateHolder

/**
 * The value keys of a two-key setting: mode 3 yields both keys of [pair], first then second, as
 * a list.
 */
class PairFunction(val pair: Pair<String, String>, val mode: Int) : (FilterStateHolder, Map<String, Any?>) -> Any {

    override fun invoke(state: FilterStateHolder, map: Map<String, Any?>): Any = when (mode) {
        3 -> listOf(pair.first, pair.second)
        else -> throw IllegalStateException("Unknown pair mode $mode")
    }
}
