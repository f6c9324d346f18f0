package ads

/**
 * A cache that keeps at most [maxEntries] entries and drops the least recently used one when a
 * new entry would go beyond that.
 */
class AdListArgs(private val maxEntries: Int) : LinkedHashMap<Any?, Any?>(maxEntries, 0.75f, true) {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxEntries
}
