// Stands for the entry of Coil's strong memory cache, which the library keeps internal: the bitmap
// [a], its extras [b] and its size in bytes [c].
package e3

import android.graphics.Bitmap

class d_2(@JvmField val a: Bitmap, @JvmField val b: Map<*, *>, @JvmField val c: Int)
