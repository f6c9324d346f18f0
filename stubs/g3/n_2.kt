// Stands for Coil's Options (minified as g3.n_2): what a decode of one request works with, in the
// order that the code builds it: the context [a], the bitmap config [b], the colour space [c], the
// size [d], the scale [e], whether an inexact size [f] and RGB_565 [g] are allowed, premultiplied
// alpha [h], the disk cache key [i], the headers [j], tags [k] and parameters [l], and the
// network, disk and memory cache policies [m], [n], [o].
package g3

import android.content.Context
import android.graphics.Bitmap
import coil.size.Scale
import h3.h_2

class n_2(
    @JvmField val a: Context,
    @JvmField val b: Bitmap.Config,
    @JvmField val c: Any?,
    @JvmField val d: h_2,
    @JvmField val e: Scale,
    @JvmField val f: Boolean,
    @JvmField val g: Boolean,
    @JvmField val h: Boolean,
    @JvmField val i: String?,
    @JvmField val j: Any?,
    @JvmField val k: Any?,
    @JvmField val l: Any?,
    @JvmField val m: b_2,
    @JvmField val n: b_2,
    @JvmField val o: b_2,
)
