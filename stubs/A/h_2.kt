package A

import android.graphics.Bitmap

/**
 * Stands for Coil's weak memory cache, which the library keeps internal: [l] keeps a weak
 * reference to a bitmap of the given byte size and its extras under a memory cache key.
 */
interface h_2 {

    fun l(key: Any?, bitmap: Bitmap, extras: Map<*, *>, size: Int)
}
