// Stands for Coil's bitmap helpers (minified as l3.g_2): [a] holds the bitmap configs that a
// transformation can work on; [c] gives the image requests of a view.
package l3

import android.graphics.Bitmap
import android.os.Build
import android.view.View

object g_2 {

    @JvmField
    val a: Set<Bitmap.Config> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        setOf(Bitmap.Config.ARGB_8888)
    }

    /** The image requests of [view]: see [ViewRequests]. */
    @JvmStatic
    fun c(view: View): ViewRequests = ViewRequests(view)

    /** The image requests that Coil runs for [view]; [a] disposes the current one. */
    class ViewRequests(private val view: View) {
        fun a() = coil.util.CoilUtils.dispose(view)
    }
}
