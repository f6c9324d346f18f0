package conversions

/** Turns maps into lists. */
object MapConversions {

    /** The entries of [map], in map order, each turned by [transform]. */
    @JvmStatic
    fun <K, V, R> toList(map: Map<K, V>, transform: (Map.Entry<K, V>) -> R): List<R> = map.entries.map(transform)
}
