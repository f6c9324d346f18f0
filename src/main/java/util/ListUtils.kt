package util

object ListUtils {

    /**
     * The first item; an empty list throws NoSuchElementException.
     */
    fun <T> firstItem(items: List<T>): T = items.first()

    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)
}
