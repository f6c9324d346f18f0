// Stands for Coil's ErrorResult (minified as g3.e_2): the drawable shown for a failed request,
// the request, and what went wrong.
package g3

import android.graphics.drawable.Drawable

class e_2(@JvmField val a: Drawable?, @JvmField val b: j_2, @JvmField val c: Throwable)
