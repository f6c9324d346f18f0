package app.mapping

/**
 * Lazy transformations of maps.
 */
object MapUtils {

    /**
     * Maps each entry of [map] with [transform], in the map's iteration order, as it is read.
     */
    @JvmStatic
    fun <K, V, R> mapEntries(map: Map<out K, V>, transform: (Map.Entry<K, V>) -> R): Sequence<R> =
        map.entries.asSequence().map(transform)
}
