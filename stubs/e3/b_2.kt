// Stands for Coil's memory cache value (coil.memory.MemoryCache.Value: a bitmap and its extras)
// under its minified name.
package e3

import android.graphics.Bitmap

typealias b_2 = coil.memory.MemoryCache.Value

/** The value of [bitmap] with [extras], whose keys are strings. */
@Suppress("UNCHECKED_CAST")
fun b_2(bitmap: Bitmap, extras: Map<*, *>): coil.memory.MemoryCache.Value =
    coil.memory.MemoryCache.Value(bitmap, extras as Map<String, Any>)
