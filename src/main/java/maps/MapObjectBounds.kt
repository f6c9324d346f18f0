package maps

object MapObjectBounds {

    /**
     * Each of [items] passed through [transform], lazily.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> mapEntries(items: Iterable<*>, transform: (Any?) -> Any?): Sequence<R> =
        items.asSequence().map { transform(it) as R }
}
