package app.mapping

/**
 * Copies sequences and collections into new lists.
 */
object CollectionUtils {

    /**
     * Reads the whole sequence, in order.
     */
    @JvmStatic
    fun <T> collect(items: Sequence<T>): List<T> = items.toList()

    /**
     * A snapshot that later changes to [items] don't reach.
     */
    @JvmStatic
    fun <T> toList(items: Collection<T>): List<T> = ArrayList(items)
}
