package lists

/**
 * List helpers for Kotlin and Java callers.
 */
object ListUtils {

    @JvmStatic
    fun <T> toMutableList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T : Any> filterNotNull(items: Iterable<T?>): List<T> = items.filterNotNull()

    /**
     * The last item; an empty list throws NoSuchElementException.
     */
    @JvmStatic
    fun <T> last(items: List<T>): T = items.last()

    /**
     * [items] cut into lists of [size] items, the last one holding the rest.
     */
    @JvmStatic
    fun <T> chunk(size: Int, items: Iterable<T>): List<List<T>> = items.chunked(size)
}
