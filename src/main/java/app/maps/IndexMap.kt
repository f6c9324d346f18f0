package app.maps

/**
 * A small hash map kept in two arrays, [keys] and [values], with room for [expectedSize] entries.
 * [findInsertIndex] gives the slot of a key: its index when present, or the inverse (`inv()`) of
 * the free slot where it goes.
 */
class IndexMap(expectedSize: Int) {

    private val capacity = Integer.highestOneBit(maxOf(expectedSize, 1) * 2 - 1) shl 1

    val keys = arrayOfNulls<Any?>(capacity)

    val values = arrayOfNulls<Any?>(capacity)

    fun findInsertIndex(key: Any): Int {
        val mask = capacity - 1
        var index = key.hashCode() and mask
        while (true) {
            val existing = keys[index] ?: return index.inv()
            if (existing == key) return index
            index = (index + 1) and mask
        }
    }
}
