// Stands for Coil's request rules (coil.util: the valid bitmap configs of transformations, and
// whether a request may be served at an inexact size), minified in the code.
package imageutil

import android.graphics.Bitmap
import image.LoadRequest

object BitmapConfigs {

    /** The bitmap configs that transformations can work on. */
    @JvmField
    val VALID: Set<Bitmap.Config> = setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
}

object SizeRules {

    /** Whether [request] accepts an image whose size differs slightly from the one asked for. */
    @JvmStatic
    fun allowInexactSize(request: LoadRequest): Boolean = !request.exactSize
}
