/*
 * Collects the items of a sequence into a list.
 */
package collect

object ListUtils {

    /**
     * Runs the whole sequence, so an endless sequence never returns.
     */
    fun <T> toList(items: Sequence<T>): List<T> = items.toList()
}
