// Stands for Coil's request helpers (minified as l3.e_2): a(request) tells whether the request may
// be decoded at a size other than the one asked (when it shows in an ImageView, which scales it),
// b(...) picks a drawable: the one given, else the resource given, else the default.
package l3

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import g3.j_2

object e_2 {

    @JvmStatic
    fun a(request: j_2): Boolean = (request.c as? i3.a_2)?.b is ImageView

    @JvmStatic
    fun b(request: j_2, drawable: Drawable?, resId: Int?, default: Drawable?): Drawable? =
        drawable ?: resId?.let { ContextCompat.getDrawable(request.a, it) } ?: default
}
