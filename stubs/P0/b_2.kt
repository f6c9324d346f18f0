package P0

import android.util.LruCache

/**
 * Stands for the least-recently-used cache that Compose's typeface cache keeps, which the library
 * keeps to itself: [a] gets the entry of a key, [b] puts one, and at most 16 entries stay.
 */
class b_2 : LruCache<Any, Any>(16) {

    fun a(key: Any): Any? = get(key)

    fun b(key: Any, value: Any) {
        put(key, value)
    }
}
