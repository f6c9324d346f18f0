// Stands for Coil's ImageRequest (minified as g3.j_2), with the fields under the names that the
// code reads: the context [a], the target [c], the bitmap config [e], the transformations [g], the
// headers [i] and tags [j], whether hardware bitmaps [l] and RGB_565 [m] are allowed, premultiplied
// alpha [n], the memory, disk and network cache policies [o], [p], [q], the scale [x], the
// parameters [y], the error drawable's resource [B] and drawable [C], and the loader's defaults
// [E].
package g3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.size.Scale

class j_2(
    @JvmField val a: Context,
    @JvmField val c: Any?,
    @JvmField val e: Bitmap.Config,
    @JvmField val g: List<Any?>,
    @JvmField val i: Any?,
    @JvmField val j: Any?,
    @JvmField val l: Boolean,
    @JvmField val m: Boolean,
    @JvmField val n: Boolean,
    @JvmField val o: b_2,
    @JvmField val p: b_2,
    @JvmField val q: b_2,
    @JvmField val x: Scale,
    @JvmField val y: Any?,
    @JvmField val B: Int?,
    @JvmField val C: Drawable?,
    @JvmField val E: Defaults,
) {

    /** The image loader's default drawables: the error drawable [k] and the fallback [l]. */
    class Defaults(@JvmField val k: Drawable?, @JvmField val l: Drawable?)
}
