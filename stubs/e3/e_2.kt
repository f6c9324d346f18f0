// Stands for the LRU map inside Coil's strong memory cache, which the library keeps internal:
// entries by key, least recently used first, sized by their bytes. An entry that leaves the map
// goes on to the weak cache that the owner ([owner].primary) holds.
package e3

import app.common.ComponentHolder

class e_2(maxSize: Int, private val owner: ComponentHolder) {

    /** Guards [a], [d] and the entries. */
    @JvmField
    val c = Any()

    /** The most bytes the map keeps. */
    @JvmField
    var a: Int = maxSize

    /** The bytes the map keeps now. */
    @JvmField
    var d: Int = 0

    private val entries = LinkedHashMap<a_2, d_2>(0, 0.75f, true)

    /** The entry of [key], now the most recently used, or null. */
    fun c(key: a_2): d_2? = synchronized(c) { entries[key] }

    /** Stores [value] under [key], then trims the map to its maximum. */
    fun d(key: a_2, value: d_2) {
        val previous = synchronized(c) {
            d += value.c
            entries.put(key, value)?.also { d -= it.c }
        }
        if (previous != null) evicted(key, previous)
        h(a)
    }

    /** Removes and returns the entry of [key]. */
    fun e(key: a_2): d_2? {
        val removed = synchronized(c) { entries.remove(key)?.also { d -= it.c } }
        if (removed != null) evicted(key, removed)
        return removed
    }

    /** Removes the least recently used entries until at most [maxSize] bytes are kept; -1 empties the map. */
    fun h(maxSize: Int) {
        while (true) {
            val eldest = synchronized(c) {
                if (d <= maxSize || entries.isEmpty()) return
                val entry = entries.entries.iterator().next()
                entries.remove(entry.key)
                d -= entry.value.c
                entry
            }
            evicted(eldest.key, eldest.value)
        }
    }

    private fun evicted(key: a_2, value: d_2) {
        (owner.primary as A.h_2).l(key, value.a, value.b, value.c)
    }
}
