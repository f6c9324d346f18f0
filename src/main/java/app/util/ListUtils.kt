package app.util

/** Helpers that make lists. */
object ListUtils {

    /** The elements of [iterable] without repeats, in the order they first come. */
    @JvmStatic
    fun <T> distinct(iterable: Iterable<T>): List<T> = iterable.distinct()

    /** The elements of [iterable] as a list of their own. */
    @JvmStatic
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()
}
