package display

import android.content.res.Resources
import resources.ThreadLocalHolder

/** Measures of the device's display. */
object DisplayUtils {

    /** The share of the screen's width that a card of a horizontal list takes: see [ThreadLocalHolder.applyFontScale]. */
    @JvmStatic
    fun scaleFactor(resources: Resources): Float = ThreadLocalHolder.applyFontScale(resources)
}
