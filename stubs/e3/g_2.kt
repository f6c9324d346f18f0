// Stands for Coil's strong memory cache, which the library keeps internal: [p] reads an entry,
// [o] stores one, [c] removes one, [h] trims the cache at a memory level and [r] empties it.
package e3

import android.graphics.Bitmap

interface g_2 {
    fun c(a: a_2): Boolean
    fun h(i: Int)
    fun o(a: a_2, bitmap: Bitmap, map: Map<*, *>)
    fun p(a: a_2): b_2?
    fun r()
}
