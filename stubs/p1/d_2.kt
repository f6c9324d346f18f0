// Stands for androidx.core's ColorUtils under the minified name that the code uses: [c] composites
// a foreground colour over a background one.
package p1

import androidx.core.graphics.ColorUtils

object d_2 {

    @JvmStatic
    fun c(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)
}
