package locale

import android.content.res.Resources
import android.view.View

/** Helpers about the locale of the resources. */
object LocaleUtils {

    /** Whether the resources lay out right to left. */
    @JvmStatic
    fun isRtl(resources: Resources): Boolean =
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
