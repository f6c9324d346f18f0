package app.util3

/** Helpers for lists. */
object ListUtils {

    /** The items of [list], lazily one after the other. */
    @JvmStatic
    fun <T> asSequence(list: Iterable<T>): Sequence<T> = list.asSequence()

    /** The first item of [list], which must not be empty. */
    @JvmStatic
    fun <T> first(list: List<T>): T = list.first()
}
