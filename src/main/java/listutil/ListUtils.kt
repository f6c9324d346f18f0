package listutil

/** Small list helpers of the data sources. */
object ListUtils {

    /** The first item; an empty list throws NoSuchElementException. */
    @JvmStatic
    fun <T> first(items: List<T>): T = items.first()

    /** A new mutable list holding [item]. */
    @JvmStatic
    fun <T> mutableListWith(item: T): MutableList<T> = mutableListOf(item)

    /** The items of [items], in order, as a list. */
    @JvmStatic
    fun <T> listFromArray(items: Array<T>): List<T> = items.toList()
}
